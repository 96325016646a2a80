/*
 * Cancels item drops by non-operator players while disableItemDropping is set, and sends each such
 * player the TryDropItem message.
 */
package me.RalviLio.LobbyEssentialsRevamped.EventListeners;

import me.RalviLio.LobbyEssentialsRevamped.MainStartup;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class ItemDropping implements Listener {
    public MainStartup mainStartup;
    public ItemDropping(MainStartup main){
        this.mainStartup=main;
    }

    @EventHandler
    public void onItemDrop(PlayerDropItemEvent e) {
        // Operators skip the check. The flag is read fresh on each drop, so toggling it needs no
        // re-registration.
        if (mainStartup.disableItemDropping && !e.getPlayer().isOp()) {
            e.setCancelled(true);
            mainStartup.sendInteractEventMsg(e.getPlayer(), "TryDropItem");
        }
    }
}
