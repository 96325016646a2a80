// Stand-in (stubs/): a thrown ender pearl; the server moves it by its velocity each tick.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class EnderPearl extends Entity {
    private final Player shooter;

    public EnderPearl(Location location, Player shooter) {
        super(EntityType.ENDER_PEARL, location, UUID.randomUUID());
        this.shooter = shooter;
    }

    public Player getShooter() {
        return shooter;
    }
}
