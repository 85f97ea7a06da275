// Stand-in for the Bukkit API (stubs/): not the real server code.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }
}
