// Stand-in (stubs/): a player's connection; a tab list packet sent on it sets their tab list.
package net.minecraft.server.v1_8_R3;

public class PlayerConnection {
    /** The tab list header and footer the player sees. */
    public String header = "", footer = "";

    public void sendPacket(Packet packet) {
        if (packet instanceof PacketPlayOutPlayerListHeaderFooter tab) {
            header = tab.a == null ? "" : tab.a.text;
            footer = tab.footer() == null ? "" : tab.footer().text;
        }
    }
}
