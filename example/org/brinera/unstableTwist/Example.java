package org.brinera.unstableTwist;

import java.util.List;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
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
        for (int x = -1; x <= 1; x++) world.solidBlocks.add(new Block(world, x, 65, 20));

        ItemStack item = give(player, args[0]);
        if (item != null && item.type == Material.MACE) hit(player, zombie);
        else click(player, item, EquipmentSlot.HAND);
        for (Entity e : List.copyOf(world.entities)) if (e instanceof Arrow) hit(e, zombie);
        ticksToEnd();

        ItemStack hand = player.getInventory().getItemInMainHand();
        List<World.Explosion> blasts = world.explosions;
        System.out.println("messages: " + player.messages + "\nmain hand: " + (hand == null ? "empty" : hand.getItemMeta().displayName)
                + "\nexplosions: " + blasts.size() + (blasts.isEmpty() ? "" : ", first " + blasts.get(0) + ", last " + blasts.get(blasts.size() - 1)));
        int tnt = 0;
        for (Entity e : world.entities) {
            if (e instanceof TNTPrimed t && tnt++ == 0) System.out.println("TNT fuse " + t.fuseTicks + ", yield " + t.yield);
            if (e instanceof Arrow a) System.out.println("arrow velocity " + a.getVelocity() + ", gravity " + a.gravity + ", damage " + a.damage);
        }
        System.out.println("TNT spawned: " + tnt + "\nzombie health " + zombie.health + ", velocity " + zombie.getVelocity());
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

    static boolean click(Player player, ItemStack item, EquipmentSlot hand) {
        PlayerInteractEvent click = new PlayerInteractEvent(player, item, hand);
        Bukkit.getPluginManager().callEvent(click);
        return click.cancelled;
    }

    static void hit(Entity damager, Entity target) {
        Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(damager, target));
    }

    static int ticksToEnd() {
        int ticks = 1;
        while (Bukkit.tick() && ticks < 1000) ticks++;
        return ticks;
    }
}
