// Server API stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public final class World {

    public record Explosion(Location at, float power, boolean fire, boolean breakBlocks) {}
    public record Effect(Sound kind, Location at) {}
    public int minHeight = -64, maxHeight = 320;
    public final Set<Block> solidBlocks = new HashSet<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Effect> sounds = new ArrayList<>();

    public int getMinHeight() { return minHeight; }
    public int getMaxHeight() { return maxHeight; }

    public void createExplosion(Location at, float power, boolean fire, boolean breakBlocks) {
        // Only recorded; Bukkit's actually explodes and returns a boolean.
        explosions.add(new Explosion(at.clone(), power, fire, breakBlocks));
    }

    public <T extends Entity> T spawn(Location at, Class<T> type) {
        try {
            T entity = type.getConstructor().newInstance();
            entity.location = at.clone();
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public List<Entity> getNearbyEntities(Location c, double x, double y, double z) {
        return entities.stream().filter(e -> Math.abs(e.location.getX() - c.getX()) <= x
                && Math.abs(e.location.getY() - c.getY()) <= y && Math.abs(e.location.getZ() - c.getZ()) <= z).toList();
    }

    /**
     * Location and count are ignored; only the kind is kept.
     */
    public void spawnParticle(Particle particle, Location at, int count) { particles.add(particle); }
    public void playSound(Location at, Sound sound, float volume, float pitch) { sounds.add(new Effect(sound, at.clone())); }
}
