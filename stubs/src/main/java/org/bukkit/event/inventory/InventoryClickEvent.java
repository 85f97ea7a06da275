// Stand-in for the Bukkit API (stubs/): a click on a cell of the open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final InventoryView view;
    private final HumanEntity whoClicked;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, HumanEntity whoClicked, int slot) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.slot = slot;
    }

    public InventoryView getView() {
        return view;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public int getSlot() {
        return slot;
    }

    /** The console host clicks only cells of the open menu. */
    public Inventory getClickedInventory() {
        return view.getTopInventory();
    }

    public ItemStack getCurrentItem() {
        return view.getTopInventory().getItem(slot);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
