// Server API stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.RayTraceResult;

public class Player extends LivingEntity implements CommandSender {

    public boolean op;
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory();

    public boolean isOp() { return op; }
    /**
     * Ops get no extra permissions here, unlike Bukkit.
     */
    public boolean hasPermission(String name) { return permissions.contains(name); }
    public void sendMessage(String message) { messages.add(message); }
    public PlayerInventory getInventory() { return inventory; }
    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

    public RayTraceResult rayTraceBlocks(double maxDistance) {
        Location at = getEyeLocation();
        var step = at.getDirection().multiply(0.01);
        for (int i = 0; i <= maxDistance * 100; i++, at.add(step)) {
            var block = at.getBlock();
            if (at.getWorld().solidBlocks.contains(block)) return new RayTraceResult(block);
        }
        return null;
    }

    /**
     * Spawns at the eyes with no speed; Bukkit launches it along the view.
     */
    public <T extends Entity> T launchProjectile(Class<T> type) { return location.getWorld().spawn(getEyeLocation(), type); }
    public void playSound(Location at, Sound sound, float volume, float pitch) { location.getWorld().playSound(at, sound, volume, pitch); }
}
