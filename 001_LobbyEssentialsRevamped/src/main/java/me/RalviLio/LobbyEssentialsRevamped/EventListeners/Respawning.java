/*
 * Replaces the respawn location with a configured spawn point when forceSpawnLocation is set, and
 * blanks death messages when hideDeathMessages is set. The two handlers work independently of each
 * other.
 */
package me.RalviLio.LobbyEssentialsRevamped.EventListeners;

import me.RalviLio.LobbyEssentialsRevamped.MainStartup;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class Respawning implements Listener {
    public MainStartup mainStartup;
    public Respawning(MainStartup main){
        this.mainStartup=main;
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent e) {
        if (mainStartup.forceSpawnLocation){
            // On every respawn the world is looked up by its name from spawnLocationWorld. The
            // coordinates, yaw and pitch are all read from MainStartup at that moment.
            e.setRespawnLocation(new Location(Bukkit.getWorld(mainStartup.spawnLocationWorld), mainStartup.spawnLocationWorldX, mainStartup.spawnLocationWorldY, mainStartup.spawnLocationWorldZ,
                    mainStartup.spawnLocationWorldYaw, mainStartup.spawnLocationWorldPitch));
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
        if (mainStartup.hideDeathMessages){
            e.setDeathMessage(null);
        }
    }
}
