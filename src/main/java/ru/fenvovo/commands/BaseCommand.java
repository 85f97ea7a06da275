/*
 * Shared base for the player commands: it holds the plugin and the two managers it exposes, and
 * provides the permission check and slot-argument parsing that each subclass uses.
 */
package ru.fenvovo.commands;

import org.bukkit.command.CommandExecutor;
import org.bukkit.entity.Player;

import ru.fenvovo.Main;
import ru.fenvovo.managers.ConfigManager;
import ru.fenvovo.managers.ExperienceManager;

public abstract class BaseCommand implements CommandExecutor {
    protected final Main plugin;
    protected final ConfigManager configManager;
    protected final ExperienceManager expManager;

    public BaseCommand(Main plugin) {
        this.plugin = plugin;
        this.configManager = plugin.getConfigManager();
        this.expManager = plugin.getExperienceManager();
    }

    /**
     * On refusal it sends the no_permission message itself, so callers only need to stop.
     */
    protected boolean checkPermission(Player player, String permission) {
        if (!player.hasPermission(permission)) {
            player.sendMessage(configManager.getMessage("no_permission"));
            return false;
        }
        return true;
    }

    /**
     * Only the first argument is read, and non-numbers fall back: ["confirm"] gives defaultSlot
     * while ["3", "confirm"] gives 3. Zero and negative numbers are returned unchanged.
     */
    protected int parseSlot(String[] args, int defaultSlot) {
        if (args.length > 0) {
            try {
                return Integer.parseInt(args[0]);
            } catch (NumberFormatException e) {
                return defaultSlot;
            }
        }
        return defaultSlot;
    }
}
