/*
 * Stops non-operator players from trampling farmland while cropProtection is on: a physical
 * interaction with a soil block is cancelled and the player is sent the TryBreakCrop message.
 */
package me.RalviLio.LobbyEssentialsRevamped.EventListeners;

import me.RalviLio.LobbyEssentialsRevamped.MainStartup;

import org.bukkit.Material;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class CropProtection implements Listener {
    public MainStartup mainStartup;
    public CropProtection(MainStartup main){
        this.mainStartup=main;
    }

    @EventHandler
    public void jumpOnCrops(PlayerInteractEvent e) {
        if (e.getAction() == Action.PHYSICAL && !e.getPlayer().isOp() && mainStartup.cropProtection &&
                e.getClickedBlock().getType() == Material.SOIL) {
            // The event is cancelled and the interacted-block use is also denied, so the trampled
            // soil is left as it is.
            e.setCancelled(true);
            e.setUseInteractedBlock(Event.Result.DENY);
            mainStartup.sendInteractEventMsg(e.getPlayer(), "TryBreakCrop");
        }
    }
}
