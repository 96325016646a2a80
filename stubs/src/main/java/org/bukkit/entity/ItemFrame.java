// Stand-in (stubs/): Bukkit's ItemFrame entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

/**
 * A plain class with a fresh random UUID, where Bukkit's ItemFrame is an interface.
 */
public class ItemFrame extends Entity {
    public ItemFrame(Location location) {
        super(EntityType.ITEM_FRAME, location, UUID.randomUUID());
    }
}
