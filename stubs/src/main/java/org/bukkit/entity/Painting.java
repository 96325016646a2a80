// Stand-in (stubs/): Bukkit's Painting entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

/**
 * A plain class with a fresh random UUID, where Bukkit's Painting is an interface.
 */
public class Painting extends Entity {
    public Painting(Location location) {
        super(EntityType.PAINTING, location, UUID.randomUUID());
    }
}
