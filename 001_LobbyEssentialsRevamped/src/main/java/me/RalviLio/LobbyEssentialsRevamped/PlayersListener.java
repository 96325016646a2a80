/*
 * Talks to a BungeeCord proxy over the BungeeCord plugin channel. connect asks the proxy to move a
 * player to a named server. PingCounts requests the player count of each configured server whose
 * OnClick is EnterServer, and onPluginMessageReceived parses the replies into
 * serverPlayerCountList, keyed by server name. Counts arrive only after PingCounts has run while
 * some player is online to carry the messages.
 */
package me.RalviLio.LobbyEssentialsRevamped;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class PlayersListener implements PluginMessageListener {

    public MainStartup mainStartup;

    public PlayersListener(MainStartup main) {
        this.mainStartup = main;
    }

    /**
     * Last known player count per server name, overwritten by each reply. A server that has never
     * answered has no entry.
     */
    public HashMap<String, Integer> serverPlayerCountList = new HashMap<>();

    public void connect(Player player, String server) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("Connect");
        out.writeUTF(server);

        player.sendPluginMessage(mainStartup, "BungeeCord", out.toByteArray());
    }

    public void PingCounts() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            // One request goes out per online player per server. With 3 players and 2 matching
            // servers, 6 identical requests are sent.
            for (String s : mainStartup.getServers()) {
                if (mainStartup.getConfig().getString("Servers." + s + ".OnClick").equalsIgnoreCase("EnterServer")) {
                    ByteArrayDataOutput out = ByteStreams.newDataOutput();
                    out.writeUTF("PlayerCount");
                    out.writeUTF(mainStartup.getConfig().getString("Servers." + s + ".OnClickParam"));
                    p.sendPluginMessage(mainStartup, "BungeeCord", out.toByteArray());
                }
            }
        }
    }

    public void onPluginMessageReceived(String channel, Player player, byte[] bytes) {
        if (channel.equals("BungeeCord")) {
            ByteArrayDataInput in = ByteStreams.newDataInput(bytes);
            String sub = in.readUTF();
            if (sub.equals("PlayerCount")) {
                String name = "";
                int count = 0;
                try {
                    name = in.readUTF();
                    count = in.readInt();
                    serverPlayerCountList.put(name, count);
                } catch (Exception f) {
                    return;
                }
            }
        }
    }
}
