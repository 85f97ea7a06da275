// Stand-in for the Bukkit API (stubs/): an online player of the console host, not a game entity.
// Messages and sounds are recorded and printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player implements HumanEntity, CommandSender {
    public final List<String> messages = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    private final String name;
    private final UUID uuid;
    private final Set<String> permissions;
    private int level;
    private float exp;
    private int totalExperience;
    private InventoryView openInventory;

    public Player(String name, Set<String> permissions) {
        this.name = name;
        // As on an offline-mode server, the UUID follows from the name, so it is the same each start.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.permissions = permissions;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
        System.out.println("[sound] " + sound);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    public void setTotalExperience(int totalExperience) {
        this.totalExperience = totalExperience;
    }

    /** Adds the points to the bar and the total; each full bar raises the level, on the game's curve. */
    public void giveExp(int amount) {
        totalExperience += amount;
        float points = exp * expToLevel() + amount;
        while (points >= expToLevel()) {
            points -= expToLevel();
            level++;
        }
        exp = points / expToLevel();
    }

    /** Points from the current level to the next one. */
    private int expToLevel() {
        return level >= 31 ? 9 * level - 158 : level >= 16 ? 5 * level - 38 : 2 * level + 7;
    }

    public boolean performCommand(String commandLine) {
        return Bukkit.getServer().dispatchCommand(this, commandLine);
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        System.out.println("[menu] " + ChatColor.stripColor(openInventory.getTitle()));
        for (int cell = 0; cell < inventory.getSize(); cell++) {
            ItemStack item = inventory.getItem(cell);
            if (item != null) {
                System.out.println("  " + cell + ": " + item.getType() + " "
                    + ChatColor.stripColor(String.valueOf(item.getItemMeta().getDisplayName())));
            }
        }
        return openInventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    @Override
    public void closeInventory() {
        openInventory = null;
    }
}
