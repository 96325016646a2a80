// Stand-in (stubs/): the base of a plugin's main class: its description, data folder and config.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
    /** Set by the server just before it constructs a plugin, so that field initialisers see them. */
    public static PluginDescriptionFile nextDescription;
    public static File nextDataFolder;

    /**
     * Read from the static fields; Bukkit's comes from the plugin class loader.
     */
    private final PluginDescriptionFile description = nextDescription;
    private final File dataFolder = nextDataFolder;
    private YamlConfiguration config;
    private boolean enabled;

    public PluginDescriptionFile getDescription() { return description; }
    public String getName() { return description.getName(); }
    public File getDataFolder() { return dataFolder; }
    public boolean isEnabled() { return enabled; }
    /**
     * Only sets the flag; Bukkit's setEnabled also calls onEnable or onDisable when the state
     * changes.
     */
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void onEnable() { }
    public void onDisable() { }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public YamlConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml of the data folder again, with the jar's config.yml as its defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        try (InputStream in = getResource("config.yml")) {
            if (in != null) {
                YamlConfiguration defaults = new YamlConfiguration();
                defaults.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                config.setDefaults(defaults);
            }
        } catch (IOException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not read the jar's config.yml", e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not save config.yml", e);
        }
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) {
            saveResource("config.yml", false);
        }
    }

    /** Copies a file of the jar into the data folder; an existing one is kept unless replace. */
    public void saveResource(String resourcePath, boolean replace) {
        // Unlike Bukkit, backslashes are not turned into slashes, and a null or empty path is not
        // rejected up front.
        File out = new File(dataFolder, resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            }
            if (out.exists() && !replace) {
                Bukkit.getLogger().warning("Could not save " + out.getName() + " to " + out + " because " + out.getName() + " already exists.");
                return;
            }
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not save " + out.getName() + " to " + out, e);
        }
    }

    public InputStream getResource(String filename) {
        // A null name throws NullPointerException here, not Bukkit's IllegalArgumentException.
        return getClass().getClassLoader().getResourceAsStream(filename);
    }
}
