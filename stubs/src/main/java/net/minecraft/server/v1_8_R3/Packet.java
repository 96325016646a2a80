// Stand-in (stubs/): a packet the server sends a player.
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
