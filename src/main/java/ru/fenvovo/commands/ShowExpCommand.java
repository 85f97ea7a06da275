/*
 * Shows a player the experience and level stored in one slot, chosen by the first argument and
 * defaulting to 1, after the player and permission checks.
 */
package ru.fenvovo.commands;

import java.sql.SQLException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.fenvovo.Main;

public class ShowExpCommand extends BaseCommand {
    public ShowExpCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(configManager.getMessage("not_a_player"));
            return true;
        }

        Player player = (Player) sender;
        if (!checkPermission(player, "vexp.showexp")) {
            return true;
        }

        int slot = parseSlot(args, 1);
        try {
            // Nothing is changed here; ExperienceManager sends either the stored values or the
            // no_saved_data message.
            expManager.showExperience(player, slot);
        } catch (SQLException e) {
            player.sendMessage(configManager.getMessage("database_error"));
            e.printStackTrace();
        }
        
        return true;
    }
}
