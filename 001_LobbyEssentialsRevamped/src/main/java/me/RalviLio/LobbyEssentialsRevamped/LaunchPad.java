/*
 * Turns a configured pressure plate into a launch pad and spares launched players their next fall
 * damage. Stepping on a plate whose material ID equals pressurePlateMaterialID cancels the plate's
 * own action, plays the optional sound and effect, and throws the player forward and up. It also
 * records the player's name in jumpers. The damage handler then cancels that player's next fall
 * damage only if the name is present, and removes the name.
 */
package me.RalviLio.LobbyEssentialsRevamped;

import java.util.ArrayList;

import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class LaunchPad implements Listener {
    public MainStartup mainStartup;

    public boolean enabled;
    public int pressurePlateMaterialID, distance, height;

    public boolean soundEnabled;
    public String soundOnLaunch;

    public boolean particlesEnabled;
    public String particlesOnLaunch;
    public int particlesAmount;

    public LaunchPad(MainStartup main) {
        this.mainStartup = main;
    }

    /**
     * Names of launched players who have not landed yet. Each name is held at most once, because
     * it is removed before it is added again.
     */
    private ArrayList<String> jumpers = new ArrayList<>();

    @EventHandler
    public void onLaunchPadWalkOver(PlayerInteractEvent e) {
        if (e.getAction() == Action.PHYSICAL && enabled) {
            if (e.getClickedBlock().getType().getId() == pressurePlateMaterialID) {
                e.setCancelled(true);
                e.setUseInteractedBlock(Event.Result.DENY);

                if (jumpers.contains(e.getPlayer().getName())) {
                    jumpers.remove(e.getPlayer().getName());
                }

                if (soundEnabled) {
                    e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.valueOf(soundOnLaunch), 5, 5);
                }

                if (particlesEnabled) {
                    e.getPlayer().playEffect(e.getPlayer().getLocation(), Effect.valueOf(particlesOnLaunch), particlesAmount);
                }

                // Vertical speed is height / 19.5, and the whole vector is then scaled by distance
                // / 5.0. For example, with height 39 and distance 10 the facing direction gets Y
                // 2.0 and is then doubled, giving Y 4.0.
                double BlockHeight = height / 19.5;
                double BlockWidth = distance / 5.0;
                e.getPlayer().setVelocity(e.getPlayer().getLocation().getDirection().setY(BlockHeight).multiply(BlockWidth));

                jumpers.add(e.getPlayer().getName());
            }
        }
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageEvent e) {
        if (e.getEntity() instanceof Player && enabled) {
            Player p = (Player) e.getEntity();
            if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {
                if (jumpers.contains(p.getName())) {
                    e.setDamage(0);
                    e.setCancelled(true);
                    jumpers.remove(p.getName());
                }
            }
        }
    }

}
