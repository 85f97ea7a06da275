/*
 * Immutable pair of total experience and level read from one stored slot.
 */
package ru.fenvovo.data;

public class ExperienceData {
    public final int exp;
    public final int level;

    public ExperienceData(int exp, int level) {
        this.exp = exp;
        this.level = level;
    }
}
