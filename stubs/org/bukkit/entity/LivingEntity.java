// Server API stand-in.
package org.bukkit.entity;

public class LivingEntity extends Entity {

    public double health = 20;
    /**
     * Health can drop below zero here, unlike Bukkit.
     */
    public void damage(double amount) { health -= amount; }
}
