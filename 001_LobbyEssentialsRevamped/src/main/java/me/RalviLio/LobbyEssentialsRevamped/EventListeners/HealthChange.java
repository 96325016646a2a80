/*
 * Cancels every damage event whose target is a player while the plugin's infiniteHealth flag is
 * on, whatever the cause; damage to any other entity goes through.
 */
package me.RalviLio.LobbyEssentialsRevamped.EventListeners;

import me.RalviLio.LobbyEssentialsRevamped.MainStartup;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class HealthChange implements Listener {
    public MainStartup mainStartup;
    public HealthChange(MainStartup main){
        this.mainStartup=main;
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageEvent e) {
        // Cancelling the damage keeps the player's health where it is.
        if (mainStartup.infiniteHealth && e.getEntity() instanceof Player) {
            e.setCancelled(true);
        }
    }
}
