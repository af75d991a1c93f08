// Server API stand-in.
package org.bukkit.entity;

public class TNTPrimed extends Entity {

    /**
     * Fuse and yield start at zero, not at Bukkit's defaults.
     */
    public int fuseTicks;
    public float yield;
    public void setFuseTicks(int fuseTicks) { this.fuseTicks = fuseTicks; }
    public void setYield(float yield) { this.yield = yield; }
}
