/*
 * Moves player experience between the game and stored slots through DatabaseManager and sends the
 * result messages. Saving writes the player's totals to a slot and, for manual saves, clears them.
 * Loading empties the slot, optionally stashes the player's current experience in slot 0, then
 * applies the stored values. It also keeps one pending SAVE or LOAD action per player, stamped
 * with its creation time, for the confirmation step.
 */
package ru.fenvovo.managers;

import java.sql.SQLException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

import ru.fenvovo.data.ExperienceData;

public class ExperienceManager {
    private final DatabaseManager dbManager;
    private final ConfigManager configManager;
    /**
     * Holds one entry per player; a newer action replaces an older one.
     */
    private final Map<UUID, PendingAction> pendingActions;

    public enum ActionType {
        SAVE, LOAD
    }

    public static class PendingAction {
        public final ActionType type;
        public final int slot;
        public final long timestamp;

        public PendingAction(ActionType type, int slot) {
            this.type = type;
            this.slot = slot;
            this.timestamp = System.currentTimeMillis();
        }
    }

    public ExperienceManager(DatabaseManager dbManager, ConfigManager configManager) {
        this.dbManager = dbManager;
        this.configManager = configManager;
        this.pendingActions = new ConcurrentHashMap<>();
    }

    /**
     * The database write comes before the reset, so a thrown SQLException leaves the player's
     * experience untouched. With autoSave true, all-zero values are still written and the player
     * keeps their experience.
     */
    public void saveExperience(Player player, int slot, boolean autoSave) throws SQLException {
        UUID uuid = player.getUniqueId();
        int exp = player.getTotalExperience();
        int level = player.getLevel();

        if (exp == 0 && level == 0 && !autoSave) {
            player.sendMessage(configManager.getMessage("no_exp_to_save"));
            return;
        }

        dbManager.saveExperience(uuid, exp, level, slot);

        if (!autoSave) {
            player.setLevel(0);
            player.setExp(0);
            player.setTotalExperience(0);
            player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
            player.sendMessage(configManager.getMessage("experience_saved"));
        }
    }

    public boolean loadExperience(Player player, int slot) throws SQLException {
        UUID uuid = player.getUniqueId();
        ExperienceData data = dbManager.loadExperience(uuid, slot);

        if (data == null || (data.exp == 0 && data.level == 0)) {
            player.sendMessage(configManager.getMessage("no_data_to_load"));
            return false;
        }

        // The slot is emptied before the player gets its values, so a second load of the same slot
        // reports no_data_to_load. If slot is 0 and auto-save runs, the next write refills this
        // same row.
        dbManager.saveExperience(uuid, 0, 0, slot);

        if (configManager.isAutoSaveOnLoad()) {
            int currentExp = player.getTotalExperience();
            int currentLevel = player.getLevel();
            
            if (currentExp > 0 || currentLevel > 0) {
                dbManager.saveExperience(uuid, currentExp, currentLevel, 0);
                player.sendMessage(configManager.getMessage("auto_save_notification",
                    "%exp%", String.valueOf(currentExp),
                    "%level%", String.valueOf(currentLevel)));
            }
        }

        // Level, bar progress and total are zeroed first, then level and total are set from the
        // slot, so bar progress stays at 0.
        player.setLevel(0);
        player.setExp(0);
        player.setTotalExperience(0);
        player.setLevel(data.level);
        player.setTotalExperience(data.exp);
        player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
        player.sendMessage(configManager.getMessage("experience_loaded",
            "%exp%", String.valueOf(data.exp),
            "%level%", String.valueOf(data.level)));
        
        return true;
    }

    public void showExperience(Player player, int slot) throws SQLException {
        UUID uuid = player.getUniqueId();
        ExperienceData data = dbManager.loadExperience(uuid, slot);

        // A row emptied by loading still exists, so it is shown as 0 and 0 rather than as
        // no_saved_data.
        if (data == null) {
            player.sendMessage(configManager.getMessage("no_saved_data"));
        } else {
            player.sendMessage(configManager.getMessage("saved_experience_info",
                "%slot%", String.valueOf(slot),
                "%exp%", String.valueOf(data.exp),
                "%level%", String.valueOf(data.level)));
        }
    }

    public void addPendingAction(UUID uuid, PendingAction action) {
        pendingActions.put(uuid, action);
    }

    /**
     * Removes the action as it reads it, so each pending action can be taken only once; returns
     * null when there is none.
     */
    public PendingAction getPendingAction(UUID uuid) {
        return pendingActions.remove(uuid);
    }

    public void cleanupExpiredActions() {
        long now = System.currentTimeMillis();
        // Removes only actions strictly older than 30000 ms: one made at 1000 is kept at 31000 and
        // removed at 31001.
        pendingActions.entrySet().removeIf(entry -> 
            now - entry.getValue().timestamp > 30000); // 30 seconds timeout
    }

    public ExperienceData getExperienceData(UUID uuid, int slot) throws SQLException {
        return dbManager.loadExperience(uuid, slot);
    }
}
