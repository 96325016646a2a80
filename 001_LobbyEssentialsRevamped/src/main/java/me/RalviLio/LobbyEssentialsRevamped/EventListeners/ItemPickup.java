/*
 * Cancels item pickups by non-operator players while disableItemPickup is set, and sends each one
 * the TryPickupItem message.
 */
package me.RalviLio.LobbyEssentialsRevamped.EventListeners;

import me.RalviLio.LobbyEssentialsRevamped.MainStartup;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class ItemPickup implements Listener {

    public MainStartup mainStartup;

    public ItemPickup(MainStartup main) {
        this.mainStartup = main;
    }

    @EventHandler
    public void onItemPickup(PlayerPickupItemEvent e) {
        // Pickups by operators go through unchanged, and so do all pickups when the flag is off.
        if (mainStartup.disableItemPickup && !e.getPlayer().isOp()) {
            e.setCancelled(true);
            mainStartup.sendInteractEventMsg(e.getPlayer(), "TryPickupItem");
        }
    }
}
