// Stand-in (stubs/): an entity with a type, a place, a velocity and a passenger.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final EntityType type;
    private final UUID uniqueId;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private Entity passenger;

    public Entity(EntityType type, Location location, UUID uniqueId) {
        this.type = type;
        this.location = location.clone();
        this.uniqueId = uniqueId;
    }

    public EntityType getType() { return type; }
    public UUID getUniqueId() { return uniqueId; }
    public Location getLocation() { return location.clone(); }
    public void setLocation(Location location) { this.location = location.clone(); }
    public World getWorld() { return location.getWorld(); }
    /**
     * The stored Vector itself is handed out, and setVelocity keeps the caller's, so changing
     * either moves the entity; CraftBukkit returns a new Vector each time.
     */
    public Vector getVelocity() { return velocity; }
    public void setVelocity(Vector velocity) { this.velocity = velocity; }
    public Entity getPassenger() { return passenger; }

    public boolean setPassenger(Entity passenger) {
        this.passenger = passenger;
        return true;
    }
}
