// Server API stand-in.
package org.bukkit.inventory;

import java.util.Arrays;

public final class PlayerInventory {

    // The first slot is the one held.
    public final ItemStack[] slots = new ItemStack[36];

    public void addItem(ItemStack item) { slots[Arrays.asList(slots).indexOf(null)] = item; }

    public ItemStack getItemInMainHand() { return slots[0]; }
    public void setItemInMainHand(ItemStack item) { slots[0] = item; }
}
