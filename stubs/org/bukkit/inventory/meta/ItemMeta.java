// Server API stand-in.
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataContainer;

public final class ItemMeta {

    public String displayName;
    public boolean unbreakable;
    public final Map<Enchantment, Integer> enchants = new HashMap<>();
    private final PersistentDataContainer data = new PersistentDataContainer();

    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }
    /**
     * Any level is kept; Bukkit needs the flag for levels over the maximum.
     */
    public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) { enchants.put(enchantment, level); }
    public PersistentDataContainer getPersistentDataContainer() { return data; }
}
