// Stand-in (stubs/): an entity would take damage; cancelled, its health stays.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Holds one damage value, without Bukkit's damage modifiers; DamageCause has only some of Bukkit's
 * causes.
 */
public class EntityDamageEvent extends EntityEvent {
    private final DamageCause cause;
    private double damage;

    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        super(damagee);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() { return cause; }
    public double getDamage() { return damage; }
    public void setDamage(double damage) { this.damage = damage; }

    public enum DamageCause {
        CONTACT, ENTITY_ATTACK, PROJECTILE, SUFFOCATION, FALL, FIRE, LAVA, DROWNING,
        BLOCK_EXPLOSION, ENTITY_EXPLOSION, VOID, MAGIC, CUSTOM
    }
}
