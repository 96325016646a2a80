/*
 * Removes the block damage from explosions caused by withers, wither skulls, TNT, TNT minecarts,
 * creepers, the ender dragon, fireballs and ghasts while disableExplosions is set.
 */
package me.RalviLio.LobbyEssentialsRevamped.EventListeners;

import me.RalviLio.LobbyEssentialsRevamped.MainStartup;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class Explosions implements Listener {
    public MainStartup mainStartup;
    public Explosions(MainStartup main){
        this.mainStartup=main;
    }

    @EventHandler
    public void onEntityExplosion(EntityExplodeEvent e) {
        if (e.getEntityType() == EntityType.WITHER || e.getEntityType() == EntityType.PRIMED_TNT ||
                e.getEntityType() == EntityType.MINECART_TNT || e.getEntityType() == EntityType.CREEPER ||
                e.getEntityType() == EntityType.ENDER_DRAGON || e.getEntityType() == EntityType.FIREBALL ||
                e.getEntityType() == EntityType.GHAST || e.getEntityType() == EntityType.WITHER_SKULL) {
            if (mainStartup.disableExplosions) {
                // The block list is cleared instead of the event being cancelled, so the explosion
                // still happens but destroys no blocks.
                e.blockList().clear();
            }
        }
    }
}
