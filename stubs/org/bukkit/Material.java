// Server API stand-in.
package org.bukkit;

public enum Material { CROSSBOW, FISHING_ROD, MACE }
