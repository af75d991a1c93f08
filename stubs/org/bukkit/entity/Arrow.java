// Server API stand-in.
package org.bukkit.entity;

public class Arrow extends Entity {

    public double damage;
    /**
     * Negative damage is stored here, unlike Bukkit, which rejects it.
     */
    public void setDamage(double damage) { this.damage = damage; }
}
