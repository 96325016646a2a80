/*
 * Cancels right clicks on wooden doors of any listed wood and on trapdoors by players who are not
 * ops while the plugin's doorProtection flag is on, and has the plugin send that player its
 * TryOpenDoor message.
 */
package me.RalviLio.LobbyEssentialsRevamped.EventListeners;

import me.RalviLio.LobbyEssentialsRevamped.MainStartup;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class DoorProtection implements Listener {
    public MainStartup mainStartup;
    public DoorProtection(MainStartup main){
        this.mainStartup=main;
    }

    @EventHandler
    public void onDoorUse(PlayerInteractEvent e) {
        // Only a right click on the block uses it. Ops are exempt.
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK || !mainStartup.doorProtection || e.getPlayer().isOp()) {
            return;
        }
        Material type = e.getClickedBlock().getType();
        // Six door materials and the trapdoor are matched. Any block not listed here, such as an
        // iron door, passes untouched, and the event goes on as usual.
        if (type == Material.WOODEN_DOOR ||
                type == Material.SPRUCE_DOOR ||
                type == Material.BIRCH_DOOR ||
                type == Material.JUNGLE_DOOR ||
                type == Material.ACACIA_DOOR ||
                type == Material.DARK_OAK_DOOR ||
                type == Material.TRAP_DOOR) {
            e.setCancelled(true);
            mainStartup.sendInteractEventMsg(e.getPlayer(), "TryOpenDoor");
        }
    }
}
