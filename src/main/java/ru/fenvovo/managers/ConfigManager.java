package ru.fenvovo.managers;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

import ru.fenvovo.Main;

/**
 * Reads config.yml from the plugin's data folder, where the default one is copied if absent.
 * Database settings live under "database", player messages under "messages".
 */
public class ConfigManager {
    private final FileConfiguration config;

    public ConfigManager(Main plugin) {
        plugin.saveDefaultConfig();
        this.config = plugin.getConfig();
    }

    public String getDBHost() {
        return config.getString("database.host");
    }

    public int getDBPort() {
        return config.getInt("database.port");
    }

    public String getDBUser() {
        return config.getString("database.user");
    }

    public String getDBPassword() {
        return config.getString("database.password");
    }

    public String getDBName() {
        return config.getString("database.name");
    }

    public boolean isAutoSaveOnLoad() {
        return config.getBoolean("auto_save_on_load");
    }

    /**
     * Returns messages.<key> with each placeholder replaced by the value that follows it, e.g.
     * getMessage("no_data_in_slot", "%slot%", "3"), and the & colour codes applied.
     */
    public String getMessage(String key, String... replacements) {
        String message = config.getString("messages." + key);
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            message = message.replace(replacements[i], replacements[i + 1]);
        }
        return colorize(message);
    }

    public String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
