/*
 * Keeps all worlds in a fixed weather state. After weatherLock and weatherType are set,
 * startWeatherLoop schedules a task that reapplies the chosen weather to each loaded world.
 */
package me.RalviLio.LobbyEssentialsRevamped.EventListeners;

import me.RalviLio.LobbyEssentialsRevamped.MainStartup;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class WeatherChange {
    public MainStartup mainStartup;
    public WeatherChange(MainStartup main){
        this.mainStartup=main;
    }

    public boolean weatherLock;
    public String weatherType;

    public void startWeatherLoop() {
        // With the lock off nothing is scheduled. Setting weatherLock later has no effect until
        // this method is called again.
        if(!weatherLock)return;

        // Repeats on the main thread, starting at once and then every 360 ticks. Matching is
        // case-sensitive, and a weatherType that matches none of the cases leaves the worlds
        // unchanged.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(mainStartup, new Runnable() {
            public void run() {
                for (World world : Bukkit.getWorlds()) {
                    switch (weatherType) {
                        case "RAIN":
                            world.setStorm(true);
                            world.setThundering(false);
                            break;
                        case "SUN":
                            world.setStorm(false);
                            world.setThundering(false);
                            break;
                        case "THUNDER":
                            world.setStorm(true);
                            world.setThundering(true);
                            break;
                        case "SNOW":
                            world.setStorm(true);
                            world.setThundering(true);
                            break;
                    }
                }
            }
        }, 0, 360L);
    }
}
