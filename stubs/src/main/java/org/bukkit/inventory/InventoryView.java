// Stand-in for the Bukkit API (stubs/): an inventory as a player has it open.
package org.bukkit.inventory;

public class InventoryView {
    private final Inventory top;

    public InventoryView(Inventory top) {
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public String getTitle() {
        return top.title;
    }
}
