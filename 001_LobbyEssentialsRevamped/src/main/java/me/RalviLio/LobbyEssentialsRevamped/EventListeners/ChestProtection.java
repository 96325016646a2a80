/*
 * Cancels right clicks on chests and trapped chests by players who are not ops while the plugin's
 * chestProtection flag is on, and has the plugin send that player its TryOpenChest message.
 */
package me.RalviLio.LobbyEssentialsRevamped.EventListeners;

import me.RalviLio.LobbyEssentialsRevamped.MainStartup;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class ChestProtection implements Listener {
    /**
     * The flag is read on every event, so a new value set on the plugin applies from the next
     * click without registering the listener again.
     */
    public MainStartup mainStartup;
    public ChestProtection(MainStartup main){
        this.mainStartup=main;
    }

    @EventHandler
    public void onChestOpen(PlayerInteractEvent e) {
        // Only a right click on the block uses it. Ops are exempt.
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK || !mainStartup.chestProtection || e.getPlayer().isOp()) {
            return;
        }
        Material type = e.getClickedBlock().getType();
        if (type == Material.CHEST ||
                type == Material.TRAPPED_CHEST) {
            e.setCancelled(true);
            mainStartup.sendInteractEventMsg(e.getPlayer(), "TryOpenChest");
        }
    }
}
