/*
 * Handles the save command in two steps. Without "confirm" as the last argument it shows the
 * player's current experience and level for the chosen slot and records a pending SAVE action.
 * With it, the experience is written and then cleared from the player.
 */
package ru.fenvovo.commands;

import java.sql.SQLException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.fenvovo.Main;
import ru.fenvovo.managers.ExperienceManager;

public class SaveExpCommand extends BaseCommand {
    public SaveExpCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(configManager.getMessage("not_a_player"));
            return true;
        }

        Player player = (Player) sender;
        if (!checkPermission(player, "vexp.saveexp")) {
            return true;
        }

        int slot = parseSlot(args, 1);

        if (args.length > 0 && args[args.length - 1].equalsIgnoreCase("confirm")) {
            try {
                // autoSave is false here, so ExperienceManager refuses an all-zero save and resets
                // the player after writing.
                expManager.saveExperience(player, slot, false);
            } catch (SQLException e) {
                player.sendMessage(configManager.getMessage("database_error"));
                e.printStackTrace();
            }
        } else {
            // These values are only a preview; the confirm call reads them again, so any
            // experience gained in between is what gets saved.
            int exp = player.getTotalExperience();
            int level = player.getLevel();
            
            player.sendMessage(configManager.getMessage("confirm_save_exp",
                "%slot%", String.valueOf(slot),
                "%exp%", String.valueOf(exp),
                "%level%", String.valueOf(level)));
            
            expManager.addPendingAction(player.getUniqueId(), 
                new ExperienceManager.PendingAction(ExperienceManager.ActionType.SAVE, slot));
        }
        
        return true;
    }
}
