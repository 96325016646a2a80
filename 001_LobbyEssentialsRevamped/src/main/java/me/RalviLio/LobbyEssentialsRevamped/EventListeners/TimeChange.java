/*
 * Holds the time-lock settings. Once startTimeLoop is called with timeLock on, it keeps every
 * loaded world's clock pinned to time.
 */
package me.RalviLio.LobbyEssentialsRevamped.EventListeners;

import me.RalviLio.LobbyEssentialsRevamped.MainStartup;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class TimeChange {
    public MainStartup mainStartup;
    public TimeChange(MainStartup main){
        this.mainStartup=main;
    }

    public boolean timeLock;
    public int time;

    public void startTimeLoop() {
        if(!timeLock)return;

        // Runs on the main thread from the first tick and then every 100 ticks, so any drift in
        // between is reset.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(mainStartup, new Runnable() {
            public void run() {
                for (World world : Bukkit.getWorlds()) {
                    world.setFullTime(time);
                }
            }
        }, 0, 100L);
    }
}
