// Stand-in for the Bukkit API.
package org.bukkit;

public final class ChatColor {
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
                // Unlike Bukkit, this leaves the code letter's case unchanged.
                chars[i] = '\u00A7';
            }
        }
        return new String(chars);
    }
}
