/*
 * Checks the give commands, their permission rules and the four weapons by driving the plug-in
 * through Example's helpers and reading what the stub world, player and entities record. Each test
 * gets a new World and reloads the plug-in, so registered handlers and scheduled tasks never carry
 * over between tests. Most assertions compare one joined string, so a failure shows every value at
 * once.
 */
package org.brinera.unstableTwist;

import static org.brinera.unstableTwist.Example.*;
import static org.bukkit.event.block.Action.*;
import static org.bukkit.inventory.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.*;

class UnstableTwistTest {

    private final World world = new World();
    private Player player;

    @BeforeEach
    void load() throws ReflectiveOperationException {
        Bukkit.load();
        player = join(world);
    }

    private String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        String tag = meta.getPersistentDataContainer().get(new NamespacedKey("unstabletwist", "weapon_type"), PersistentDataType.STRING);
        // TreeMap lists the enchantments in enum order, so the string does not depend on HashMap
        // iteration.
        return item.type + " " + meta.displayName + " " + tag + " " + meta.unbreakable + " " + new TreeMap<>(meta.enchants);
    }

    /**
     * A fired weapon must cancel the click, empty the main hand and record the TNT sound as the
     * first sound.
     */
    private void use(String command) {
        assertTrue(click(player, give(player, command), HAND, RIGHT_CLICK_AIR));
        assertNull(player.getInventory().getItemInMainHand());
        assertEquals(Sound.ENTITY_TNT_PRIMED, world.sounds.get(0).kind());
    }

    private LivingEntity mob(double x, double z) {
        return world.spawn(new Location(world, x, 64, z), LivingEntity.class);
    }

    @Test
    void givesEachWeaponTagged() {
        List.of("givestab", "givenuke", "giverailgun", "givemace").forEach(command -> give(player, command));
        assertEquals("[FISHING_ROD §cStab Shot stab_shot false {}, FISHING_ROD §cNuke Shot nuke_shot false {}, "
                + "CROSSBOW §5Railgun railgun true {}, MACE §6Black Hole Mace black_hole_mace false {KNOCKBACK=5, MENDING=1, UNBREAKING=3}]",
                Arrays.stream(player.getInventory().slots, 0, 4).map(this::describe).toList().toString());
    }

    @Test
    void refusesTheConsoleAndPlayersWithoutPermission() {
        List<String> console = new ArrayList<>();
        // CommandSender has one method, so a lambda that collects messages serves as the console.
        Bukkit.dispatchCommand(console::add, "givestab");
        player.op = false;
        give(player, "givestab");
        player.permissions.add("unstable.give");
        assertEquals("FISHING_ROD §cStab Shot stab_shot false {}", describe(give(player, "givestab")));
        assertEquals("[§cPlayers only.][§cYou do not have permission., §aItem given.]", console + "" + player.messages);
    }

    @Test
    void stabShotBlastsTheColumnAtTheBlockInView() {
        world.maxHeight = 40;
        world.minHeight = 0;
        // The eyes look along +Z from z 0.5, so the ray stops at this block 7.5 ahead; the offsets
        // below are measured from its centre (0.5, 8.5).
        world.solidBlocks.add(new Block(world, 0, 65, 8));
        use("givestab");
        assertEquals(1, ticksToEnd());
        TreeSet<Double> column = new TreeSet<>();
        for (World.Explosion e : world.explosions) {
            double x = e.at().getX() - 0.5, z = e.at().getZ() - 8.5;
            assertTrue(e.power() == 6 && !e.fire() && e.breakBlocks() && Math.abs(x) <= 2 && Math.abs(z) <= 2);
            if (x == 0 && z == 0) column.add(e.at().getY());
        }
        // 41 is each whole Y from minHeight 0 to maxHeight 40.
        assertEquals("41 0.0 40.0", column.size() + " " + column.first() + " " + column.last());
    }

    @Test
    void nukeShotDropsTheSpiralTenATickAtTheImpact() {
        world.solidBlocks.add(new Block(world, 0, 65, 80));
        use("givenuke");
        assertEquals("Effect[kind=ENTITY_LIGHTNING_BOLT_THUNDER, at=(0.50, 90.50, 80.50)]", world.sounds.get(1).toString());
        // 602 is the player plus 601 TNT, and 601 at ten a tick takes 61 ticks.
        assertEquals("61 602", ticksToEnd() + " " + world.entities.size());
        for (int n = 0; n <= 600; n++) {
            TNTPrimed tnt = (TNTPrimed) world.entities.get(n + 1);
            // The radius reaches 35 at n 600, and the angle steps by the golden angle, π(3 - √5),
            // about 137.5 degrees.
            double radius = 35 * Math.sqrt(n / 600.0), angle = n * Math.PI * (3 - Math.sqrt(5));
            assertEquals(new Location(world, 0.5 + radius * Math.cos(angle), 90.5, 80.5 + radius * Math.sin(angle)) + " 100 6.0",
                    tnt.location + " " + tnt.fuseTicks + " " + tnt.yield);
        }
        // Nothing solid within 100 blocks ahead: the impact is 30 ahead.
        player.location.yaw = 180;
        world.solidBlocks.add(new Block(world, 0, 65, -102));
        use("givenuke");
        // Sound 3 is the second thunder; facing -Z, 30 ahead of z 0.5 is -29.5, and 90.62 is eye
        // height 65.62 plus 25, the same 25 as 65.5 to 90.5 at the first impact.
        assertEquals("(0.50, 90.62, -29.50)", world.sounds.get(3).at().toString());
    }

    @Test
    void railgunShootsAnArrowThatHitsHarder() {
        player.location.yaw = -45;
        player.location.pitch = -30;
        use("giverailgun");
        Arrow arrow = (Arrow) world.entities.get(1);
        // Yaw -45 and pitch -30 give the unit direction (0.61, 0.50, 0.61), so the velocity is
        // that direction times 15.
        assertEquals("(9.19, 7.50, 9.19) false 1000.0 true",
                arrow.getVelocity() + " " + arrow.gravity + " " + arrow.damage + " " + arrow.hasMetadata("railgun"));
        LivingEntity target = mob(5, 5);
        hit(arrow, target);
        // -980 is 20 minus the arrow's damage of 1000.
        assertEquals("-980.0 (2.45, 1.20, 2.45)", target.health + " " + target.getVelocity());
    }

    @Test
    void maceHitPullsEverythingNearbyThenExplodes() {
        give(player, "givemace");
        LivingEntity near = mob(10.5, 10.5), far = mob(21, 10.5);
        hit(player, mob(0.5, 10.5));
        assertEquals(202, ticksToEnd());
        // near, 10 blocks from the struck mob, gets a velocity toward it; far, 20.5 blocks away,
        // and the attacker both stay at 20 health and at rest.
        assertEquals("-382.0 (-160.80, 0.00, 0.00) 40.0 (0.00, 0.00, 0.00)", near.health + " " + near.getVelocity() + " "
                + (far.health + player.health) + " " + far.getVelocity().add(player.getVelocity()));
        assertEquals("[Explosion[at=(0.50, 64.00, 10.50), power=12.0, fire=false, breakBlocks=true]]", world.explosions.toString());
        assertEquals(Set.of(Particle.PORTAL, Particle.WITCH), Set.copyOf(world.particles));
    }

    @Test
    void ignoresOffHandLeftClicksUntaggedItemsAndPlainHits() {
        ItemStack rod = give(player, "givestab"), renamed = new ItemStack(Material.FISHING_ROD);
        ItemMeta meta = renamed.getItemMeta();
        meta.setDisplayName("§cStab Shot");
        renamed.setItemMeta(meta);
        // Off hand, a left click, a bare rod and a rod that has only the weapon's display name and
        // no tag must all leave the click uncancelled.
        assertFalse(click(player, rod, OFF_HAND, RIGHT_CLICK_AIR) || click(player, rod, HAND, LEFT_CLICK_BLOCK)
                || click(player, new ItemStack(Material.FISHING_ROD), HAND, RIGHT_CLICK_AIR) || click(player, renamed, HAND, RIGHT_CLICK_BLOCK));
        LivingEntity target = mob(0.5, 3);
        hit(world.spawn(player.getEyeLocation(), Arrow.class), target);
        hit(player, target);
        // The arrow lacks railgun metadata and the held item is the stab rod; tick returning false
        // means nothing was scheduled.
        assertEquals("20.0 (0.00, 0.00, 0.00) false", target.health + " " + target.getVelocity() + " " + Bukkit.tick());
    }
}
