// Stand-in for the Bukkit API (stubs/).
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity {
    InventoryView openInventory(Inventory inventory);

    /** Returns null when no inventory is open. */
    InventoryView getOpenInventory();

    void closeInventory();
}
