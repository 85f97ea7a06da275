// Stand-in for the Bukkit API (stubs/): an item has meta only once setItemMeta was called.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        return meta != null ? meta : new ItemMeta();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }
}
