// Stand-in (stubs/): the server console as a command sender.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[to CONSOLE] " + message);
    }
}
