// Stand-in for the Bukkit API (stubs/): the section-sign colour codes of chat text.
package org.bukkit;

public final class ChatColor {
    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789abcdefklmnorx";

    private ChatColor() {
    }

    /** Turns altColorChar followed by a colour or format code into COLOR_CHAR and that code. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i + 1 < chars.length; i++) {
            char code = Character.toLowerCase(chars[i + 1]);
            if (chars[i] == altColorChar && CODES.indexOf(code) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = code;
            }
        }
        return new String(chars);
    }

    public static String stripColor(String text) {
        return text.replaceAll(COLOR_CHAR + "[" + CODES + "]", "");
    }
}
