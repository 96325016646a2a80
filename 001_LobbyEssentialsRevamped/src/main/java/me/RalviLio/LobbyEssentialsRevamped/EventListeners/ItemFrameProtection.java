/*
 * Protects item frames, paintings and armor stands from non-operators while itemFrameProtection is
 * on, across three events. These are hanging entities being broken, frames and armor stands being
 * right-clicked, and frames being damaged by another entity. Operators are let through, while
 * breaks or hits that have no player as their source are cancelled outright. A blocked player gets
 * a message keyed by the action they tried.
 */
package me.RalviLio.LobbyEssentialsRevamped.EventListeners;

import me.RalviLio.LobbyEssentialsRevamped.MainStartup;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class ItemFrameProtection implements Listener {
    public MainStartup mainStartup;
    public ItemFrameProtection(MainStartup main){
        this.mainStartup=main;
    }

    @EventHandler
    public void onItemFrameBreak(HangingBreakByEntityEvent e) {
        if (mainStartup.itemFrameProtection && e.getRemover() instanceof Player &&
                (e.getEntity() instanceof ItemFrame || e.getEntity() instanceof Painting || e.getEntity() instanceof ArmorStand)) {
            try {
                Player player = (Player) e.getRemover();
                if (!player.isOp()) {
                    e.setCancelled(true);
                    mainStartup.sendInteractEventMsg(player, "TryBreakEntity");
                }
            } catch (Exception f) {
                e.setCancelled(true);
            }
        }
        // A second pass covers frames alone for any cause other than DEFAULT. A player remover is
        // again judged by operator status, but a frame broken by anything else, such as a mob or a
        // projectile, is always cancelled.
        if (e.getCause() != HangingBreakEvent.RemoveCause.DEFAULT && mainStartup.itemFrameProtection && e.getEntity() instanceof ItemFrame) {
            if (e.getRemover() instanceof Player) {
                Player player = (Player) e.getRemover();
                if (!player.isOp()) {
                    e.setCancelled(true);
                }
            } else {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onItemFrameInteract(PlayerInteractEntityEvent e) {
        // Cancels non-op players using frames or armor stands while protection is on.
        if (mainStartup.itemFrameProtection && (e.getRightClicked() instanceof ItemFrame || e.getRightClicked() instanceof ArmorStand) && !e.getPlayer().isOp()) {
            e.setCancelled(true);
            mainStartup.sendInteractEventMsg(e.getPlayer(), "TryInteractEntity");
        }
    }

    @EventHandler
    public void onItemFrameItemBreak(EntityDamageByEntityEvent e) {
        if (mainStartup.itemFrameProtection && e.getEntity() instanceof ItemFrame) {
            try {
                // If the damager is not a player, such as an arrow or a mob, this cast throws. The
                // catch below then cancels the hit, so only operators can damage a frame.
                Player player = (Player) e.getDamager();
                if (!player.isOp()) {
                    e.setCancelled(true);
                    mainStartup.sendInteractEventMsg(player, "TryBreakEntity");
                }
            } catch (Exception f) {
                e.setCancelled(true);
            }
        }
    }
}
