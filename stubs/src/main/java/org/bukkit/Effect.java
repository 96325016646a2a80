// Stand-in (stubs/): some of Bukkit 1.8's effect names.
package org.bukkit;

public enum Effect {
    ENDER_SIGNAL, MOBSPAWNER_FLAMES, SMOKE, HEART, FLAME, FIREWORKS_SPARK
}
