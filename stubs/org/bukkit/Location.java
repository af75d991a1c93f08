// Server API stand-in.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public final class Location {

    private final World world;
    private final Vector at;
    public float yaw, pitch;
    public Location(World world, double x, double y, double z) { this.world = world; at = new Vector(x, y, z); }
    public World getWorld() { return world; }
    public double getX() { return at.x; }
    public double getY() { return at.y; }
    public double getZ() { return at.z; }
    public Location add(double x, double y, double z) { return add(new Vector(x, y, z)); }
    public Location add(Vector v) { at.add(v); return this; }

    public Location clone() {
        Location copy = new Location(world, at.x, at.y, at.z);
        copy.yaw = yaw;
        copy.pitch = pitch;
        return copy;
    }

    public Vector toVector() { return at.clone(); }
    public Block getBlock() { return new Block(world, (int) Math.floor(at.x), (int) Math.floor(at.y), (int) Math.floor(at.z)); }

    // Yaw 0 faces +Z, 90 faces -X; pitch 90 faces down.
    public Vector getDirection() {
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        return new Vector(-Math.cos(pitchRad) * Math.sin(yawRad), -Math.sin(pitchRad), Math.cos(pitchRad) * Math.cos(yawRad));
    }

    /**
     * Bukkit's Location.toString also names the world, pitch and yaw; this prints only the
     * coordinates, to two decimals.
     */
    public String toString() { return at.toString(); }
}
