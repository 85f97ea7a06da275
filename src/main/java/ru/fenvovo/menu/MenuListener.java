/*
 * Handles clicks in the menus built by ExpMenu, telling them apart by the view title. Main-menu
 * buttons close the view and either run a player command or open the slot menu. In the slot menu
 * an arrow returns to the main menu and a slot item reports its number.
 */
package ru.fenvovo.menu;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import ru.fenvovo.managers.ConfigManager;

public class MenuListener implements Listener {
    private final ConfigManager configManager;
    private final ExpMenu expMenu;

    public MenuListener(ConfigManager configManager) {
        this.configManager = configManager;
        this.expMenu = new ExpMenu(configManager);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;

        Player player = (Player) event.getWhoClicked();
        ItemStack clicked = event.getCurrentItem();
        // Empty cells and items without meta return before any cancellation, so such clicks are
        // not blocked.
        if (clicked == null || !clicked.hasItemMeta()) return;

        String title = event.getView().getTitle();

        // Главное меню
        if (title.equals(configManager.colorize("&6Меню управления опытом"))) {
            // Cancelling before the top-inventory check stops items moving even when the click
            // lands in the player's own inventory while the menu is open.
            event.setCancelled(true);
            // Only the menu's own cells are buttons, not the player's inventory below it.
            if (event.getClickedInventory() != event.getView().getTopInventory()) return;

            // Dispatch is by material only, so any other item type in the top inventory does
            // nothing.
            switch (clicked.getType()) {
                case EXPERIENCE_BOTTLE:
                    player.closeInventory();
                    player.performCommand("saveexp");
                    break;
                case DIAMOND:
                    player.closeInventory();
                    player.performCommand("loadexp");
                    break;
                case BOOK:
                    player.closeInventory();
                    player.performCommand("showexp");
                    break;
                case CHEST:
                    player.closeInventory();
                    expMenu.openExpSlotsMenu(player);
                    break;
                default:
                    break;
            }
        }
        // Меню слотов
        else if (title.startsWith(configManager.colorize("&6Слоты сохранения"))) {
            event.setCancelled(true);
            if (event.getClickedInventory() != event.getView().getTopInventory()) return;
            handleSlotClick(player, clicked, event.getSlot());
        }
    }

    private void handleSlotClick(Player player, ItemStack item, int slot) {
        // Checked before the cell arithmetic, so the arrow in cell 22 never reaches the slot
        // number check.
        if (item.getType() == Material.ARROW) {
            expMenu.openMainMenu(player);
            return;
        }

        // Слоты 1-5 лежат в ячейках 10-14
        int slotNumber = slot - 9;
        if (slotNumber >= 1 && slotNumber <= 5) {
            player.closeInventory();
            // Choosing a slot only closes the view and sends this message.
            player.sendMessage(configManager.colorize("&eВыбран слот " + slotNumber));
        }
    }
}
