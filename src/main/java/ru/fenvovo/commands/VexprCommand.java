/*
 * Runs the pending save or load that ExperienceManager holds for the calling player's UUID, but
 * only once the sender is shown to be a player with vexp.vexpr. The console gets not_a_player, a
 * missing action gets no_pending_action, and a database failure gets database_error plus a stack
 * trace.
 */
package ru.fenvovo.commands;

import java.sql.SQLException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.fenvovo.Main;
import ru.fenvovo.managers.ExperienceManager;

/**
 * Confirms the save or load that /saveexp or /loadexp recorded without "confirm", if it is not
 * older than 30 seconds. The action is taken once.
 */
public class VexprCommand extends BaseCommand {
    public VexprCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(configManager.getMessage("not_a_player"));
            return true;
        }

        Player player = (Player) sender;
        if (!checkPermission(player, "vexp.vexpr")) {
            return true;
        }

        // Expired entries are dropped before the lookup, so an action past its time reads as
        // absent.
        expManager.cleanupExpiredActions();
        ExperienceManager.PendingAction action = expManager.getPendingAction(player.getUniqueId());
        if (action == null) {
            player.sendMessage(configManager.getMessage("no_pending_action"));
            return true;
        }

        try {
            if (action.type == ExperienceManager.ActionType.SAVE) {
                expManager.saveExperience(player, action.slot, false);
            } else {
                expManager.loadExperience(player, action.slot);
            }
        } catch (SQLException e) {
            player.sendMessage(configManager.getMessage("database_error"));
            e.printStackTrace();
        }

        // Returning true, even after an error, keeps Bukkit from printing the command's usage
        // text.
        return true;
    }
}
