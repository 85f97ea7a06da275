// Stand-in for the Bukkit API (stubs/): only the materials the plug-in uses.
package org.bukkit;

public enum Material {
    ARROW, BOOK, CHEST, DIAMOND, EXPERIENCE_BOTTLE, PAPER
}
