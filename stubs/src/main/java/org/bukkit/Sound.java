// Stand-in (stubs/): some of Bukkit 1.8's sound names.
package org.bukkit;

public enum Sound {
    CLICK, ENDERDRAGON_WINGS, FIREWORK_LAUNCH, LEVEL_UP, NOTE_PLING, ORB_PICKUP
}
