/*
 * Freezes hunger while disableHunger is set by cancelling every food level change the event
 * reports.
 */
package me.RalviLio.LobbyEssentialsRevamped.EventListeners;

import me.RalviLio.LobbyEssentialsRevamped.MainStartup;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class FoodLevelChange implements Listener {
    public MainStartup mainStartup;
    public FoodLevelChange(MainStartup main){
        this.mainStartup=main;
    }

    @EventHandler
    public void onFoodLevelChange(FoodLevelChangeEvent e) {
        if (mainStartup.disableHunger) {
            e.setCancelled(true);
            // The cancelled event also gets a food level of 20, which is the full bar.
            e.setFoodLevel(20);
        }
    }
}
