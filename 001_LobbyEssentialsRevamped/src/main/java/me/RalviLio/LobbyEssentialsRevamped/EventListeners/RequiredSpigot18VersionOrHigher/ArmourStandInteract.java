/*
 * Stops players who are not server operators from right-clicking or damaging armor stands while
 * the plugin's itemFrameProtection flag is on. Both handlers read that flag on each event, cancel
 * the blocked event and pass the player with a message key to sendInteractEventMsg.
 */
package me.RalviLio.LobbyEssentialsRevamped.EventListeners.RequiredSpigot18VersionOrHigher;

import me.RalviLio.LobbyEssentialsRevamped.MainStartup;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;

public class ArmourStandInteract implements Listener {

    /**
     * Gives both handlers the shared protection flag and the messaging method.
     */
    public MainStartup mainStartup;
    public ArmourStandInteract(MainStartup main){
        mainStartup = main;
    }

    @EventHandler
    public void onArmorStandPlacedArmour(PlayerInteractAtEntityEvent e) {
        // When the flag is false, armor stand events pass through untouched.
        if (mainStartup.itemFrameProtection) {
            if (e.getRightClicked() instanceof ArmorStand) {
                if (!e.getPlayer().isOp()) {
                    e.setCancelled(true); // event canceled
                    mainStartup.sendInteractEventMsg(e.getPlayer(), "TryInteractEntity");
                }
            }
        }
    }

    @EventHandler
    public void onArmourStandDamage(EntityDamageByEntityEvent e) {
        if (mainStartup.itemFrameProtection) {
            if (e.getEntity() instanceof ArmorStand) {
                try {
                    // A damager that is not a player, such as a mob or projectile, makes this cast
                    // throw, and the catch then cancels the damage without sending a message.
                    Player player = (Player) e.getDamager();
                    if (!player.isOp()) {
                        e.setCancelled(true);
                        mainStartup.sendInteractEventMsg(player, "TryBreakEntity");
                    }
                } catch (Exception ex) {
                    // damager is not a player: always block the damage
                    e.setCancelled(true);
                }
            }
        }
    }
}
