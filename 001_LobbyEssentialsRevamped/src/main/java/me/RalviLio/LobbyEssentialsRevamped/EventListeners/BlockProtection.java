/*
 * Cancels block breaking and placing by players who are not server operators while the plugin's
 * blockProtection flag is set. Each blocked player is sent a message keyed by the action they
 * tried.
 */
package me.RalviLio.LobbyEssentialsRevamped.EventListeners;

import me.RalviLio.LobbyEssentialsRevamped.MainStartup;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockProtection implements Listener {
    public MainStartup mainStartup;
    public BlockProtection(MainStartup main){
        this.mainStartup=main;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        // Operators pass through untouched. The flag is read on every event, so changing it on
        // MainStartup takes effect without registering the listener again.
        if (mainStartup.blockProtection && !e.getPlayer().isOp()) {
            e.setCancelled(true);
            mainStartup.sendInteractEventMsg(e.getPlayer(), "TryBreakBlock");
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        if (mainStartup.blockProtection && !e.getPlayer().isOp()) {
            e.setCancelled(true);
            mainStartup.sendInteractEventMsg(e.getPlayer(), "TryPlaceBlock");
        }
    }
}
