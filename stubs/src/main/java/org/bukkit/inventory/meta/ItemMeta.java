// Stand-in for the Bukkit API (stubs/).
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {
    private String displayName;
    private List<String> lore;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * No getLore here, unlike Bukkit's ItemMeta.
     */
    public void setLore(List<String> lore) {
        this.lore = lore;
    }
}
