// Stand-in (stubs/): Bukkit's static entry point; each call goes to the stand-in server.
package org.bukkit;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
    public static CraftServer server;

    public static CraftServer getServer() { return server; }
    /**
     * This stub gives the server itself, where Bukkit returns a separate PluginManager.
     */
    public static CraftServer getPluginManager() { return server; }
    public static String getVersion() { return server.getVersion(); }
    public static Logger getLogger() { return server.getLogger(); }
    public static List<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static List<World> getWorlds() { return server.getWorlds(); }
    public static World getWorld(String name) { return server.getWorld(name); }
    public static Player getPlayer(String name) { return server.getPlayer(name); }

    public static Inventory createInventory(Object holder, int size, String title) {
        return server.createInventory(holder, size, title);
    }
}
