package me.RalviLio.LobbyEssentialsRevamped;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Reaches the server's internal classes by reflection, for the tab list packet.
 */
public class TabMenuUtils {

    /**
     * The class net.minecraft.server.VERSION.name, VERSION being the last part of the server
     * class's package name (for example v1_8_R3).
     */
    public static Class<?> getNMSClass(String name) throws ClassNotFoundException {
        String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
        return Class.forName("net.minecraft.server." + version + "." + name);
    }

    /**
     * Sends the packet through the player's handle, its playerConnection field and that
     * connection's sendPacket(Packet).
     */
    public static void sendPacket(Player player, Object packet) throws Exception {
        Object handle = player.getClass().getMethod("getHandle").invoke(player);
        Object playerConnection = handle.getClass().getField("playerConnection").get(handle);
        playerConnection.getClass().getMethod("sendPacket", getNMSClass("Packet")).invoke(playerConnection, packet);
    }
}
