// Stand-in (stubs/): Bukkit's ArmorStand entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

/**
 * A plain class with a fresh random UUID, where Bukkit's ArmorStand is an interface.
 */
public class ArmorStand extends Entity {
    public ArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location, UUID.randomUUID());
    }
}
