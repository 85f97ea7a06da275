/*
 * Immutable row of a player's slot listing: the slot number, the stored experience and level, and
 * the saved_at time from the database.
 */
package ru.fenvovo.data;

import java.sql.Timestamp;

public class SlotInfo {
    public final int slot;
    public final int exp;
    public final int level;
    public final Timestamp savedAt;

    public SlotInfo(int slot, int exp, int level, Timestamp savedAt) {
        this.slot = slot;
        this.exp = exp;
        this.level = level;
        this.savedAt = savedAt;
    }
}
