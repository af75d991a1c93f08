// Server API stand-in.
package org.bukkit;

public enum ChatColor {
    /**
     * Only four of Bukkit's colors exist here.
     */
    DARK_PURPLE, GOLD, GREEN, RED;

    public String toString() { return "§" + "56ac".charAt(ordinal()); }
}
