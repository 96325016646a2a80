/*
 * Cancels right clicks on stone and wooden buttons by players who are not ops while the plugin's
 * disableButtonPressing flag is on, and has the plugin send that player its TryPressButton
 * message.
 */
package me.RalviLio.LobbyEssentialsRevamped.EventListeners;

import me.RalviLio.LobbyEssentialsRevamped.MainStartup;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class ButtonProtection implements Listener {
    public MainStartup mainStartup;
    public ButtonProtection(MainStartup main){
        this.mainStartup=main;
    }

    @EventHandler
    public void onButtonPress(PlayerInteractEvent e) {
        // Only a right click on the block uses it. Ops are exempt.
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK || !mainStartup.disableButtonPressing || e.getPlayer().isOp()) {
            return;
        }
        // getClickedBlock() cannot be null here, because the check above lets only
        // RIGHT_CLICK_BLOCK through.
        Material type = e.getClickedBlock().getType();
        if (type == Material.STONE_BUTTON ||
                type == Material.WOOD_BUTTON) {
            e.setCancelled(true);
            mainStartup.sendInteractEventMsg(e.getPlayer(), "TryPressButton");
        }
    }
}
