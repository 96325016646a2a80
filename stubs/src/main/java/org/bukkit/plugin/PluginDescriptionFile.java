// Stand-in (stubs/): what a plugin.yml says: name, version, main class and commands.
package org.bukkit.plugin;

import java.io.Reader;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {
    private final String name, version, main;
    private final Set<String> commands;

    public PluginDescriptionFile(Reader pluginYml) {
        YamlConfiguration yml = new YamlConfiguration();
        yml.load(pluginYml);
        // Missing keys give null here; Bukkit throws InvalidDescriptionException instead.
        name = yml.getString("name");
        version = yml.getString("version");
        main = yml.getString("main");
        commands = yml.getConfigurationSection("commands") == null ? Set.of() : yml.getConfigurationSection("commands").getKeys(false);
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    public Set<String> getCommands() { return commands; }
}
