/*
 * Handles the load command in two steps. A plain call looks up the chosen slot, shows its stored
 * experience and level, and records a pending LOAD action. A call whose last argument is "confirm"
 * performs the load through ExperienceManager at once. Database failures are reported to the
 * player and printed.
 */
package ru.fenvovo.commands;

import java.sql.SQLException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.fenvovo.Main;
import ru.fenvovo.data.ExperienceData;
import ru.fenvovo.managers.ExperienceManager;

public class LoadExpCommand extends BaseCommand {
    public LoadExpCommand(Main plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(configManager.getMessage("not_a_player"));
            return true;
        }

        Player player = (Player) sender;
        if (!checkPermission(player, "vexp.loadexp")) {
            return true;
        }

        // The default slot is 1, and "/loadexp confirm" also resolves to slot 1 because "confirm"
        // fails to parse.
        int slot = parseSlot(args, 1);
        
        // This branch does not consult the recorded pending action; the slot comes from the
        // arguments alone.
        if (args.length > 0 && args[args.length - 1].equalsIgnoreCase("confirm")) {
            try {
                expManager.loadExperience(player, slot);
            } catch (SQLException e) {
                player.sendMessage(configManager.getMessage("database_error"));
                e.printStackTrace();
            }
            return true;
        }

        try {
            ExperienceData data = expManager.getExperienceData(player.getUniqueId(), slot);
            // Null means there is no row for this player and slot. A row emptied by an earlier
            // load still counts as data here and previews as 0 and 0.
            if (data == null) {
                player.sendMessage(configManager.getMessage("no_data_in_slot", "%slot%", String.valueOf(slot)));
                return true;
            }

            player.sendMessage(configManager.getMessage("confirm_load_exp",
                "%slot%", String.valueOf(slot),
                "%exp%", String.valueOf(data.exp),
                "%level%", String.valueOf(data.level)));
            
            expManager.addPendingAction(player.getUniqueId(), 
                new ExperienceManager.PendingAction(ExperienceManager.ActionType.LOAD, slot));
            
        } catch (SQLException e) {
            player.sendMessage(configManager.getMessage("database_error"));
            e.printStackTrace();
        }
        
        return true;
    }
}
