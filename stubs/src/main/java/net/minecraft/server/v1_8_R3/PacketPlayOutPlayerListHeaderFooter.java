// Stand-in (stubs/): the tab list packet: the header given to the constructor in a, the footer in b.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutPlayerListHeaderFooter implements Packet {
    IChatBaseComponent a;
    private IChatBaseComponent b;

    public PacketPlayOutPlayerListHeaderFooter(IChatBaseComponent header) {
        a = header;
    }

    IChatBaseComponent footer() {
        return b;
    }
}
