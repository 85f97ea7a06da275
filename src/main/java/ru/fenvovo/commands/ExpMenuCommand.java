/*
 * Opens the experience menu for the sending player, but only once the sender is shown to be a
 * player who holds vexp.expmenu; the console gets not_a_player instead. Every call returns true,
 * whatever the outcome.
 */
package ru.fenvovo.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.fenvovo.Main;
import ru.fenvovo.menu.ExpMenu;

/**
 * Opens the main experience menu. Its clicks are handled by MenuListener.
 */
public class ExpMenuCommand extends BaseCommand {
    private final ExpMenu expMenu;

    public ExpMenuCommand(Main plugin) {
        super(plugin);
        // Built after super(plugin) from the inherited configManager, and reused for every call.
        this.expMenu = new ExpMenu(configManager);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(configManager.getMessage("not_a_player"));
            return true;
        }

        Player player = (Player) sender;
        if (!checkPermission(player, "vexp.expmenu")) {
            return true;
        }

        expMenu.openMainMenu(player);
        return true;
    }
}
