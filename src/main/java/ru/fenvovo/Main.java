/*
 * Starts and stops the plugin. On enable it builds the config, database and experience managers,
 * then binds the command executors and a menu listener. On disable it closes the database
 * connection. Command objects read the managers from this class when they are constructed, so
 * onEnable must create the managers before registerCommands runs.
 */
package ru.fenvovo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.java.JavaPlugin;

import ru.fenvovo.commands.ExpMenuCommand;
import ru.fenvovo.commands.LoadExpCommand;
import ru.fenvovo.commands.SaveExpCommand;
import ru.fenvovo.commands.ShowExpCommand;
import ru.fenvovo.commands.VexprCommand;
import ru.fenvovo.managers.ConfigManager;
import ru.fenvovo.managers.DatabaseManager;
import ru.fenvovo.managers.ExperienceManager;
import ru.fenvovo.menu.MenuListener;

public final class Main extends JavaPlugin {
    private DatabaseManager databaseManager;
    private ConfigManager configManager;
    private ExperienceManager experienceManager;
    /**
     * Maps a player UUID to a long, is backed by a ConcurrentHashMap and is handed out by
     * getPendingConfirmations. It is separate from the pending actions kept inside
     * ExperienceManager.
     */
    private Map<UUID, Long> pendingConfirmations;

    @Override
    public void onEnable() {
        // Инициализация менеджеров
        configManager = new ConfigManager(this);
        // DatabaseManager connects and creates its schema in its constructor, so it needs the
        // config built on the line before.
        databaseManager = new DatabaseManager(configManager);
        experienceManager = new ExperienceManager(databaseManager, configManager);
        pendingConfirmations = new ConcurrentHashMap<>();

        // Регистрация команд
        registerCommands();
        
        // Регистрация слушателей
        getServer().getPluginManager().registerEvents(new MenuListener(configManager), this);
        
        getLogger().info("Плагин успешно запущен!");
    }

    private void registerCommands() {
        // Each name must be declared in the plugin descriptor, or getCommand yields null and
        // setExecutor throws.
        getCommand("saveexp").setExecutor(new SaveExpCommand(this));
        getCommand("loadexp").setExecutor(new LoadExpCommand(this));
        getCommand("showexp").setExecutor(new ShowExpCommand(this));
        getCommand("vexpr").setExecutor(new VexprCommand(this));
        getCommand("expmenu").setExecutor(new ExpMenuCommand(this));
    }

    public ExperienceManager getExperienceManager() {
        return experienceManager;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public Map<UUID, Long> getPendingConfirmations() {
        return pendingConfirmations;
    }

    @Override
    public void onDisable() {
        databaseManager.closeConnection();
        getLogger().info("Плагин успешно выключен!");
    }
}
