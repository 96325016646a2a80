// Stand-in (stubs/): a Bukkit world: its time, weather and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {
    private final String name;
    private long fullTime;
    private boolean storm, thundering;
    /** Every entity in the world, players included; the server adds and removes them. */
    public final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public List<Entity> getEntities() { return new ArrayList<>(entities); }
    public long getFullTime() { return fullTime; }
    public void setFullTime(long time) { fullTime = time; }
    public boolean hasStorm() { return storm; }
    public void setStorm(boolean storm) { this.storm = storm; }
    public boolean isThundering() { return thundering; }
    public void setThundering(boolean thundering) { this.thundering = thundering; }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5, 0, 0);
    }
}
