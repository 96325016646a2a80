// Stand-in (stubs/): the server's own side of a player, which getHandle() gives.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
    public final PlayerConnection playerConnection = new PlayerConnection();
}
