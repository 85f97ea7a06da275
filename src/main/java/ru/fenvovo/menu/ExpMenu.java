/*
 * Builds the two chest menus of the experience feature and shows them to a player. Each call
 * creates a fresh 27-cell inventory with no holder, fills fixed cells with named items and opens
 * it. MenuListener recognises these menus only by their colorized titles and the buttons by
 * material and cell, so titles, materials and positions here must stay in step with it.
 */
package ru.fenvovo.menu;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.fenvovo.managers.ConfigManager;

public class ExpMenu {
    /**
     * Supplies colorize for every title, name and lore line; MenuListener passes in its own
     * instance, so both sides build the same title strings.
     */
    private final ConfigManager configManager;

    public ExpMenu(ConfigManager configManager) {
        this.configManager = configManager;
    }

    /**
     * The four buttons use distinct materials because the listener dispatches main-menu clicks on
     * item type alone, not on cell.
     */
    public void openMainMenu(Player player) {
        Inventory menu = Bukkit.createInventory(null, 27, configManager.colorize("&6Меню управления опытом"));

        // Пункт Сохранить
        ItemStack save = new ItemStack(Material.EXPERIENCE_BOTTLE);
        ItemMeta saveMeta = save.getItemMeta();
        saveMeta.setDisplayName(configManager.colorize("&aСохранить опыт"));
        save.setItemMeta(saveMeta);
        menu.setItem(11, save);

        // Пункт Загрузить
        ItemStack load = new ItemStack(Material.DIAMOND);
        ItemMeta loadMeta = load.getItemMeta();
        loadMeta.setDisplayName(configManager.colorize("&eЗагрузить опыт"));
        load.setItemMeta(loadMeta);
        menu.setItem(13, load);

        // Пункт Просмотреть
        ItemStack show = new ItemStack(Material.BOOK);
        ItemMeta showMeta = show.getItemMeta();
        showMeta.setDisplayName(configManager.colorize("&bПросмотреть опыт"));
        show.setItemMeta(showMeta);
        menu.setItem(15, show);

        // Сундук для управления слотами
        ItemStack slots = new ItemStack(Material.CHEST);
        ItemMeta slotsMeta = slots.getItemMeta();
        slotsMeta.setDisplayName(configManager.colorize("&dУправление слотами"));
        slots.setItemMeta(slotsMeta);
        menu.setItem(22, slots);

        player.openInventory(menu);
    }

    public void openExpSlotsMenu(Player player) {
        Inventory menu = Bukkit.createInventory(null, 27, configManager.colorize("&6Слоты сохранения"));

        // Slot n goes into cell 9 + n, so slot 1 sits in cell 10 and slot 5 in cell 14; the
        // listener reverses this by subtracting 9.
        for (int i = 0; i < 5; i++) {
            menu.setItem(10 + i, createSlotItem(i + 1));
        }

        // Кнопка назад
        ItemStack back = new ItemStack(Material.ARROW);
        ItemMeta backMeta = back.getItemMeta();
        backMeta.setDisplayName(configManager.colorize("&cНазад"));
        back.setItemMeta(backMeta);
        // The listener treats any arrow click in this menu as back, whatever its cell.
        menu.setItem(22, back);

        player.openInventory(menu);
    }

    /**
     * Only the display name depends on slotNumber; the two lore lines are the same for every slot.
     */
    private ItemStack createSlotItem(int slotNumber) {
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(configManager.colorize("&eСлот " + slotNumber));

        List<String> lore = new ArrayList<>();
        lore.add(configManager.colorize("&7Нажмите для управления"));
        lore.add(configManager.colorize("&7сохранением в этом слоте"));
        meta.setLore(lore);

        item.setItemMeta(meta);
        return item;
    }
}
