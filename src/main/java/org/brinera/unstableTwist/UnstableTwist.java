/*
 * Bukkit plugin that gives out tagged weapons through commands and reacts when they are used. Each
 * item carries a string tag in its persistent data, and onUse and onMaceHit read that tag to
 * choose a behaviour, so plain items with the same material do nothing. Rods and the railgun are
 * single-use: the item is removed from the main hand when fired. Railgun arrows are marked with
 * metadata, which onRailgunHit checks before adding its extra damage and knockback. weaponKey is
 * only set in onEnable, so tag reads and writes depend on the plugin having been enabled.
 */
package org.brinera.unstableTwist;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public final class UnstableTwist extends JavaPlugin implements Listener {

    private final Random random = new Random();
    /**
     * Namespaced under this plugin and null until onEnable runs; every tag read and write goes
     * through it.
     */
    private NamespacedKey weaponKey;

    @Override
    public void onEnable() {
        weaponKey = new NamespacedKey(this, "weapon_type");
        // Registering this instance is what lets the three @EventHandler methods receive events.
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    private void setWeaponType(ItemMeta meta, String type) {
        meta.getPersistentDataContainer()
                .set(weaponKey, PersistentDataType.STRING, type);
    }

    /**
     * Returns null for a null item, an item without meta, or an item with no tag, and callers
     * treat null as an ordinary item.
     */
    private String getWeaponType(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return null;

        return item.getItemMeta()
                .getPersistentDataContainer()
                .get(weaponKey, PersistentDataType.STRING);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player p)) {
            sender.sendMessage(ChatColor.RED + "Players only.");
            return true;
        }

        if (!p.isOp() && !p.hasPermission("unstable.give")) {
            p.sendMessage(ChatColor.RED + "You do not have permission.");
            return true;
        }

        // The command name is lowercased, so matching the four names ignores case.
        switch (cmd.getName().toLowerCase()) {
            case "givestab" -> p.getInventory().addItem(createRod("Stab Shot"));
            case "givenuke" -> p.getInventory().addItem(createRod("Nuke Shot"));
            case "giverailgun" -> p.getInventory().addItem(createRailgun());
            case "givemace" -> p.getInventory().addItem(createMace());
        }

        p.sendMessage(ChatColor.GREEN + "Item given.");
        return true;
    }

    /**
     * Only the two known names get a tag; any other name gives a renamed rod that onUse ignores.
     */
    private ItemStack createRod(String name) {
        ItemStack item = new ItemStack(Material.FISHING_ROD);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.RED + name);

        if (name.equalsIgnoreCase("Stab Shot")) {
            setWeaponType(meta, "stab_shot");
        } else if (name.equalsIgnoreCase("Nuke Shot")) {
            setWeaponType(meta, "nuke_shot");
        }

        item.setItemMeta(meta);
        return item;
    }

    private ItemStack createRailgun() {
        ItemStack bow = new ItemStack(Material.CROSSBOW);
        ItemMeta meta = bow.getItemMeta();
        meta.setDisplayName(ChatColor.DARK_PURPLE + "Railgun");
        meta.setUnbreakable(true);
        setWeaponType(meta, "railgun");
        bow.setItemMeta(meta);
        return bow;
    }

    private ItemStack createMace() {
        ItemStack mace = new ItemStack(Material.MACE);
        ItemMeta meta = mace.getItemMeta();

        meta.setDisplayName(ChatColor.GOLD + "Black Hole Mace");
        // The true flag ignores level limits, which is what allows Knockback 5.
        meta.addEnchant(Enchantment.UNBREAKING, 3, true);
        meta.addEnchant(Enchantment.MENDING, 1, true);
        meta.addEnchant(Enchantment.KNOCKBACK, 5, true);

        setWeaponType(meta, "black_hole_mace");

        mace.setItemMeta(meta);
        return mace;
    }

    /* ================= ITEM USE ================= */

    @EventHandler
    public void onUse(PlayerInteractEvent e) {
        // Interact events can fire once per hand, so keeping only the main hand handles each click
        // once.
        if (e.getHand() != EquipmentSlot.HAND) return;
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (e.getItem() == null || !e.getItem().hasItemMeta()) return;

        String weaponType = getWeaponType(e.getItem());
        if (weaponType == null) return;

        Player p = e.getPlayer();

        switch (weaponType) {

            case "stab_shot" -> {
                // Cancelling stops the vanilla action, such as casting the rod or loading the
                // crossbow.
                e.setCancelled(true);
                Location loc = getImpactLocation(p, 100);
                breakItem(p);
                stabExplosion(loc);
            }

            case "nuke_shot" -> {
                e.setCancelled(true);
                Location loc = getImpactLocation(p, 100);
                breakItem(p);
                nukeExplosion(loc);
            }

            case "railgun" -> {
                e.setCancelled(true);
                shootRailgun(p);
                breakItem(p);
            }
        }
    }

    /**
     * Aims at the centre of the first block hit within maxRange; with no hit, such as looking at
     * open sky, it uses a point 30 blocks ahead of the eyes.
     */
    private Location getImpactLocation(Player p, int maxRange) {
        RayTraceResult result = p.rayTraceBlocks(maxRange);
        if (result != null && result.getHitBlock() != null) {
            return result.getHitBlock().getLocation().add(0.5, 0.5, 0.5);
        }
        return p.getEyeLocation().add(p.getLocation().getDirection().multiply(30));
    }

    private void breakItem(Player p) {
        p.getInventory().setItemInMainHand(null);
        p.playSound(p.getLocation(), Sound.ENTITY_TNT_PRIMED, 1f, 1f);
    }

    /**
     * All explosions run in one task on the next tick, one per y level from the top to the bottom
     * of the world at the impact x and z; a world from -64 to 320 gives 385 power-6 explosions
     * that break blocks but start no fire.
     */
    private void stabExplosion(Location origin) {
        World w = origin.getWorld();
        int top = w.getMaxHeight();
        int bottom = w.getMinHeight();

        new BukkitRunnable() {
            @Override
            public void run() {
                for (int y = top; y >= bottom; y--) {
                    Location loc = new Location(w, origin.getX(), y, origin.getZ());
                    w.createExplosion(loc, 6f, false, true);

                    // In about 30% of levels a second explosion is added, shifted by -2 to 2 in x
                    // and z.
                    if (random.nextDouble() < 0.3) {
                        w.createExplosion(
                                loc.clone().add(
                                        random.nextInt(5) - 2,
                                        0,
                                        random.nextInt(5) - 2
                                ),
                                6f, false, true
                        );
                    }
                }
            }
        }.runTask(this);
    }

    private void nukeExplosion(Location center) {
        World w = center.getWorld();
        // TNT layer sits 25 blocks above the impact point
        Location skyCenter = center.clone().add(0, 25, 0);

        // This is the golden angle, about 2.4 radians, so successive points never line up into
        // spokes.
        double goldenAngle = Math.PI * (3 - Math.sqrt(5));
        int rings = 10;         
        double spacing = 3.5;   
        double maxRadius = rings * spacing; // Total 35 block radius
        
        // 100 ticks = 5 seconds of fuse time
        int fuseTicks = 100;

        // Golden-angle spiral: radius grows with sqrt(n) until maxRadius is reached
        double scale = maxRadius / Math.sqrt(rings * 60); // approx 600 points for 10 rings

        List<Location> positions = new ArrayList<>();
        // The loop has no condition and ends only at the radius break.
        for (int n = 0; ; n++) {
            double radius = scale * Math.sqrt(n);
            if (radius > maxRadius) break;

            double theta = n * goldenAngle;
            double x = Math.cos(theta) * radius;
            double z = Math.sin(theta) * radius;

            Location tntLoc = skyCenter.clone().add(x, 0, z);
            positions.add(tntLoc);
        }

        // Spawn in batches over several ticks
        new BukkitRunnable() {
            // index lives on the runnable, so each run carries on from where the previous tick
            // stopped.
            int index = 0;
            final int batchSize = 10; // Spawn 10 TNT per tick

            @Override
            public void run() {
                // At 10 per tick, about 601 positions take about 61 ticks. Every TNT has the same
                // fuse, so the first ones explode about 60 ticks before the last.
                for (int i = 0; i < batchSize && index < positions.size(); i++) {
                    Location loc = positions.get(index);
                    TNTPrimed tnt = w.spawn(loc, TNTPrimed.class);
                    tnt.setFuseTicks(fuseTicks);
                    tnt.setYield(6.0f);
                    index++;
                }

                // Cancels the repeating task once every position has a TNT.
                if (index >= positions.size()) {
                    cancel();
                }
            }
        }.runTaskTimer(this, 0L, 1L);

        // Thunder sound on activation
        w.playSound(skyCenter, Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 2.0f, 0.5f);
    }

    private void shootRailgun(Player p) {
        Arrow arrow = p.launchProjectile(Arrow.class);
        // Replaces the launch speed with the facing direction times 15. With gravity off, the
        // arrow flies in a straight line.
        arrow.setVelocity(p.getLocation().getDirection().multiply(15));
        arrow.setGravity(false);
        arrow.setDamage(1000);
        // This marker is the only thing onRailgunHit checks to recognise railgun arrows.
        arrow.setMetadata("railgun", new FixedMetadataValue(this, true));
        p.playSound(p.getLocation(), Sound.ENTITY_TNT_PRIMED, 1f, 1f);
    }

    @EventHandler
    public void onRailgunHit(EntityDamageByEntityEvent e) {
        if (!(e.getDamager() instanceof Arrow arrow)) return;
        if (!arrow.hasMetadata("railgun")) return;

        if (e.getEntity() instanceof LivingEntity target) {
            // Applied on top of the event's own arrow damage. The knockback keeps the arrow's
            // heading at length 4 with a fixed upward 1.2, so a level shot gives 4 sideways and
            // 1.2 up.
            target.damage(1000);
            Vector kb = arrow.getVelocity().normalize().multiply(4);
            kb.setY(1.2);
            target.setVelocity(kb);
        }
    }

    /**
     * Fires on any damage a player deals while holding the tagged mace, and each hit starts its
     * own independent effect.
     */
    @EventHandler
    public void onMaceHit(EntityDamageByEntityEvent e) {
        if (!(e.getDamager() instanceof Player p)) return;

        ItemStack item = p.getInventory().getItemInMainHand();
        if (item == null || !item.hasItemMeta()) return;

        String weaponType = getWeaponType(item);
        if (!"black_hole_mace".equals(weaponType)) return;

        // The centre is fixed where the target stood when hit and does not follow it afterwards.
        Location center = e.getEntity().getLocation();
        World w = center.getWorld();

        new BukkitRunnable() {
            int ticks = 0;

            @Override
            public void run() {
                // The post-increment compares the old count, so pulling runs on counts 0 to 200
                // (201 ticks), and the next run sets off a power-12 explosion and stops the task.
                if (ticks++ > 200) {
                    w.createExplosion(center, 12f, false, true);
                    cancel();
                    return;
                }

                // The search covers a 20-block box in each direction and includes the struck
                // target; only the wielder is skipped.
                for (Entity ent : w.getNearbyEntities(center, 20, 20, 20)) {
                    if (ent == p) continue;

                    Vector diff = center.toVector().subtract(ent.getLocation().toVector());
                    // Prevent division by zero if entity is exactly at center
                    if (diff.lengthSquared() < 0.0001) continue;

                    // 0.8 is added to the current velocity each tick rather than replacing it, so
                    // the pull builds up over time.
                    Vector pull = diff.normalize().multiply(0.8);

                    ent.setVelocity(ent.getVelocity().add(pull));

                    if (ent instanceof LivingEntity le) {
                        // Living entities in range take 2 damage every tick while the pull lasts.
                        le.damage(2.0);
                    }
                }

                // Particles scattered over a flat disc around the center
                for (int i = 0; i < 50; i++) {
                    // Because the radius is uniform rather than square-root distributed, particles
                    // are denser near the centre.
                    double angle = random.nextDouble() * 2 * Math.PI;
                    double radius = random.nextDouble() * 20.0; // Range of 20 block radius
                    double x = Math.cos(angle) * radius;
                    double z = Math.sin(angle) * radius;
                    
                    Location particleLoc = center.clone().add(x, 1, z);
                    w.spawnParticle(Particle.PORTAL, particleLoc, 2);
                    w.spawnParticle(Particle.WITCH, particleLoc, 1);
                }
            }
        }.runTaskTimer(this, 0L, 1L);
    }
}
