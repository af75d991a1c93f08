// Server API stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class Entity {

    public Location location;
    private Vector velocity = new Vector(0, 0, 0);
    public boolean gravity = true;
    /**
     * One value per key, while Bukkit keeps one per key and plugin.
     */
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();

    public Location getLocation() { return location.clone(); }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector velocity) { this.velocity = velocity; }
    public void setGravity(boolean gravity) { this.gravity = gravity; }
    public void setMetadata(String key, FixedMetadataValue value) { metadata.put(key, value); }
    public boolean hasMetadata(String key) { return metadata.containsKey(key); }
}
