/*
 * Lets players ride their own thrown ender pearls while enabled. A right-click with a pearl in
 * hand cancels the normal throw, empties inventorySlot and launches a pearl carrying the player as
 * its passenger. The pearl's UUID is recorded in riders against the player's name. On landing, the
 * passenger is lifted 1.3 blocks and handed a new pearl from MainStartup. The recorded thrower
 * also gets a new pearl, and then the entry is removed.
 */
package me.RalviLio.LobbyEssentialsRevamped;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

public class RideableEnderPearls implements Listener {

    public MainStartup mainStartup;

    public boolean enabled;
    public String displayName;
    public ArrayList<String> displayLore;
    public int inventorySlot, distance;

    public RideableEnderPearls(MainStartup main) {
        this.mainStartup = main;
    }

    /**
     * Maps each ridden pearl's UUID to its thrower's name until that pearl hits something.
     */
    public HashMap<UUID, String> riders = new HashMap<>();
    
    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent e){
        // Cancelling ender pearl teleports stops the landing pearl from moving its rider to the
        // impact point.
        if(e.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL && enabled){
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        if (enabled && player.getItemInHand().getType().equals(Material.ENDER_PEARL) &&
                (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
            e.setCancelled(true);
            //Remove pearl from inventory
            player.getInventory().setItem(inventorySlot, new ItemStack(Material.AIR, 1));

            //Give player the projectile with given velocity
            EnderPearl pearl = player.launchProjectile(EnderPearl.class);
            // Throw speed is the look direction multiplied by distance - 21. With distance 23 the
            // vector is doubled, and any distance below 21 gives a negative factor that sends the
            // pearl backwards.
            pearl.setVelocity(player.getLocation().getDirection().multiply(distance - 21));

            //Ride the pearl
            pearl.setPassenger(player);

            //Remember who rides this pearl
            riders.put(pearl.getUniqueId(), player.getName());
        }
    }

    @EventHandler
    public void onEnderPearlLand(ProjectileHitEvent e) {
        if (e.getEntity().getType() == EntityType.ENDER_PEARL && enabled) {
            EnderPearl pearl = (EnderPearl) e.getEntity();
            if (pearl.getPassenger() instanceof Player) {
                Player player = (Player) pearl.getPassenger();
                player.teleport(player.getLocation().add(0, 1.3, 0));
                player.getInventory().setItem(inventorySlot, mainStartup.giveThrowablePearl(player));
            }

            if (riders.containsKey(e.getEntity().getUniqueId())) {
                Player oldRider = Bukkit.getPlayer(riders.get(e.getEntity().getUniqueId()));
                // The thrower may have left before the pearl landed.
                if (oldRider != null) {
                    oldRider.getInventory().setItem(inventorySlot, mainStartup.giveThrowablePearl(oldRider));
                }
                riders.remove(e.getEntity().getUniqueId());
            }
        }
    }
}
