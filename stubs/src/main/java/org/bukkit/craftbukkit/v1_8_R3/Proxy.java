// Stand-in (stubs/): the BungeeCord proxy in front of the server. It answers the plugin messages
// on channel BungeeCord: Connect moves the player to that server once the event that sent it is
// over; PlayerCount is answered with how many players it holds on that server.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class Proxy {
    private final CraftServer server;
    /** Player name to the server the proxy holds them on, for those who left this one. */
    private final Map<String, String> elsewhere = new LinkedHashMap<>();
    private final List<String[]> pendingConnects = new ArrayList<>();

    Proxy(CraftServer server) {
        this.server = server;
    }

    void receive(Player player, byte[] message) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
            String subchannel = in.readUTF();
            if (subchannel.equals("Connect")) {
                pendingConnects.add(new String[] { player.getName(), in.readUTF() });
            } else if (subchannel.equals("PlayerCount")) {
                String target = in.readUTF();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream reply = new DataOutputStream(bytes);
                reply.writeUTF("PlayerCount");
                reply.writeUTF(target);
                reply.writeInt((int) elsewhere.values().stream().filter(target::equals).count());
                server.deliver("BungeeCord", player, bytes.toByteArray());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Carries out the Connects asked for so far: each player leaves this server for theirs. */
    public void flush() {
        for (String[] connect : new ArrayList<>(pendingConnects)) {
            pendingConnects.remove(connect);
            Player player = server.getPlayer(connect[0]);
            if (player != null) {
                server.print("[proxy] " + connect[0] + " -> " + connect[1]);
                elsewhere.put(connect[0], connect[1]);
                server.quit(player);
            }
        }
    }

    void back(String name) {
        elsewhere.remove(name);
    }

    public void show() {
        elsewhere.forEach((name, target) -> server.print("[proxy] " + name + " on " + target));
        server.getOnlinePlayers().forEach(p -> server.print("[proxy] " + p.getName() + " on this server"));
    }
}
