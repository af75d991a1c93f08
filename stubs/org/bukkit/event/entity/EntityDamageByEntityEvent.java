// Server API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Unlike Bukkit's event, it carries no damage amount and cannot be cancelled.
 */
public record EntityDamageByEntityEvent(Entity getDamager, Entity getEntity) {}
