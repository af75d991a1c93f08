// Server API stand-in.
package org.bukkit.enchantments;

public enum Enchantment { KNOCKBACK, MENDING, UNBREAKING }
