// Stand-in (stubs/): the PlaceholderAPI plugin's one call that the plugin makes. It fills
// %player_name% and %server_online% and leaves the rest; the server counts PlaceholderAPI as
// installed only when started with --placeholderapi.
package me.clip.placeholderapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlaceholderAPI {
    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName()).replace("%server_online%", String.valueOf(Bukkit.getOnlinePlayers().size()));
    }
}
