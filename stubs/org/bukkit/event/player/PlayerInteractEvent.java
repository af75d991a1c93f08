// Server API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.*;

public final class PlayerInteractEvent {

    private final Player player;
    private final ItemStack item;
    private final EquipmentSlot hand;
    private final Action action;
    public boolean cancelled;
    /**
     * No clicked block or face, which Bukkit's event carries.
     */
    public PlayerInteractEvent(Player player, ItemStack item, EquipmentSlot hand, Action action) { this.player = player; this.item = item; this.hand = hand; this.action = action; }
    public Player getPlayer() { return player; }
    public ItemStack getItem() { return item; }
    public EquipmentSlot getHand() { return hand; }
    public Action getAction() { return action; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
