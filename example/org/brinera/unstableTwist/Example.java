/*
 * Runs one scenario on the stub server and prints what it recorded; the tests reuse its helpers.
 * Bukkit.load must come first, since it builds the plug-in manager and plug-in that give, click
 * and hit go through. ticksToEnd then drains whatever tasks those calls scheduled.
 */
package org.brinera.unstableTwist;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;

// Plays the server through stubs/ (as the tests do): runs a command as an op player, uses its item.
public final class Example {

    public static void main(String[] args) throws ReflectiveOperationException {
        Bukkit.load();
        World world = new World();
        Player player = join(world);
        LivingEntity zombie = world.spawn(new Location(world, 0.5, 64, 5.5), LivingEntity.class);
        // The floor of the eye height 65.62 is 65, so a ray from the eyes along +Z reaches block
        // (0, 65, 20), 19.5 blocks ahead.
        for (int x = -1; x <= 1; x++) world.solidBlocks.add(new Block(world, x, 65, 20));

        // args[0] is the whole command line, such as givemace; with no argument this throws
        // ArrayIndexOutOfBoundsException.
        ItemStack item = give(player, args[0]);
        if (item != null && item.type == Material.MACE) hit(player, zombie);
        else click(player, item, EquipmentSlot.HAND, Action.RIGHT_CLICK_AIR);
        // Stub arrows never move, so each arrow in the world is made to hit the zombie here.
        for (Entity e : world.entities) if (e instanceof Arrow) hit(e, zombie);
        ticksToEnd();

        ItemStack hand = player.getInventory().getItemInMainHand();
        System.out.println("messages: " + player.messages + "\nmain hand: " + (hand == null ? "empty" : hand.getItemMeta().displayName)
                + "\nexplosions: " + world.explosions.size() + "\nentities spawned: " + (world.entities.size() - 2)
                + "\nzombie health " + zombie.health + ", velocity " + zombie.getVelocity());
    }

    // At 0.5 64 0.5 facing +Z, the eyes at Y 65.62.
    static Player join(World world) {
        Player player = world.spawn(new Location(world, 0.5, 64, 0.5), Player.class);
        player.op = true;
        return player;
    }

    static ItemStack give(Player player, String command) {
        Bukkit.dispatchCommand(player, command);
        return player.getInventory().getItemInMainHand();
    }

    static boolean click(Player player, ItemStack item, EquipmentSlot hand, Action action) {
        PlayerInteractEvent click = new PlayerInteractEvent(player, item, hand, action);
        Bukkit.getPluginManager().callEvent(click);
        return click.cancelled;
    }

    static void hit(Entity damager, Entity target) {
        Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(damager, target));
    }

    static int ticksToEnd() {
        // The tick that empties the queue is counted too, so with nothing scheduled the result is
        // 1; the 1000 cap stops a task that never ends.
        int ticks = 1;
        while (Bukkit.tick() && ticks < 1000) ticks++;
        return ticks;
    }
}
