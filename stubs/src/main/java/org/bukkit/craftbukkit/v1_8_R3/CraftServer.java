// Stand-in (stubs/): the Bukkit 1.8 server that hosts the plugin. It is also the plugin manager,
// the scheduler and the messenger that Bukkit.getServer() hands out.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.bukkit.util.Vector;

public class CraftServer {
    private record Registered(JavaPlugin plugin, Listener listener, Method method) { }
    private record Channel(JavaPlugin plugin, String name, PluginMessageListener listener) { }

    private static final class Task {
        final JavaPlugin plugin;
        final Runnable runnable;
        final long period;
        long nextTick;

        Task(JavaPlugin plugin, Runnable runnable, long nextTick, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    private final File root;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final List<Registered> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Channel> outgoing = new ArrayList<>(), incoming = new ArrayList<>();
    /** Names of the outside plugins counted as installed and enabled (PlaceholderAPI). */
    private final Set<String> outsidePlugins = new HashSet<>();
    private final HttpServer updateApi;
    public final ConsoleCommandSender console = new ConsoleCommandSender();
    public final Proxy proxy = new Proxy(this);
    public long currentTick;
    public boolean running = true;

    /** Switches: --placeholderapi, and --latest VERSION for the update API stand-in. */
    public CraftServer(File root, PrintStream out, String... switches) throws IOException {
        this.root = root;
        this.out = out;
        Bukkit.server = this;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() { }

            @Override
            public void close() { }
        });
        List<String> args = Arrays.asList(switches);
        if (args.contains("--placeholderapi")) {
            outsidePlugins.add("PlaceholderAPI");
        }
        int latest = args.indexOf("--latest");
        updateApi = latest >= 0 ? UpdateApi.start(args.get(latest + 1)) : null;
    }

    public void print(String line) { out.println(line); }
    public void broadcast(String message) { print("[broadcast] " + message); }
    public String getVersion() { return "git-Bukkit-standin (MC: 1.8.8)"; }
    public Logger getLogger() { return logger; }
    public int getMaxPlayers() { return 20; }
    public List<World> getWorlds() { return List.of(world); }
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public List<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
    public Player getPlayer(String name) { return players.get(name); }
    public CraftServer getPluginManager() { return this; }
    public CraftServer getScheduler() { return this; }
    public CraftServer getMessenger() { return this; }

    public Inventory createInventory(Object holder, int size, String title) {
        if (size % 9 != 0) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        }
        return new Inventory(holder, size, title);
    }

    /** Loads every jar in plugins/ and a plugin whose plugin.yml is on the class path, then enables them. */
    public void start() throws Exception {
        // Jars load in listFiles order, which is not fixed, and depend or softdepend entries play
        // no part, unlike Bukkit's plugin manager.
        File[] jars = new File(root, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
            load(loader, loader.findResource("plugin.yml"));
        }
        load(getClass().getClassLoader(), getClass().getClassLoader().getResource("plugin.yml"));
        for (JavaPlugin plugin : plugins) {
            enablePlugin(plugin);
        }
    }

    private void load(ClassLoader loader, URL pluginYml) {
        if (pluginYml == null) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(pluginYml.openStream(), StandardCharsets.UTF_8)) {
            PluginDescriptionFile description = new PluginDescriptionFile(reader);
            logger.info("[" + description.getName() + "] Loading " + description.getName() + " v" + description.getVersion());
            JavaPlugin.nextDescription = description;
            JavaPlugin.nextDataFolder = new File(root, "plugins/" + description.getName());
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
            plugins.add(plugin);
            description.getCommands().forEach(command -> commands.put(command.toLowerCase(), plugin));
        } catch (Exception | LinkageError e) {
            logger.log(Level.SEVERE, "Could not load plugin at " + pluginYml, e);
        }
    }

    public void enablePlugin(JavaPlugin plugin) {
        logger.info("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        plugin.setEnabled(true);
        try {
            plugin.onEnable();
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getName() + " (Is it up to date?)", e);
            // Bukkit logs the error but leaves the plugin enabled; here it is disabled at once,
            // with its listeners, tasks and channels dropped.
            disablePlugin(plugin);
        }
    }

    /** Calls onDisable and drops the plugin's listeners, tasks and channels. */
    public void disablePlugin(JavaPlugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        logger.info("[" + plugin.getName() + "] Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            plugin.onDisable();
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
        }
        plugin.setEnabled(false);
        handlers.removeIf(registered -> registered.plugin() == plugin);
        tasks.removeIf(task -> task.plugin == plugin);
        outgoing.removeIf(channel -> channel.plugin() == plugin);
        incoming.removeIf(channel -> channel.plugin() == plugin);
    }

    public boolean isPluginEnabled(String name) {
        // A name in outsidePlugins counts as enabled even though no plugin of that name is loaded.
        return outsidePlugins.contains(name) || plugins.stream().anyMatch(p -> p.getName().equals(name) && p.isEnabled());
    }

    /** Disables the plugins, last loaded first, and stops the update API stand-in. */
    public void stop() {
        List<JavaPlugin> reversed = new ArrayList<>(plugins);
        Collections.reverse(reversed);
        reversed.forEach(this::disablePlugin);
        if (updateApi != null) {
            UpdateApi.stop(updateApi);
        }
        running = false;
    }

    private static void checkEnabled(JavaPlugin plugin, String what) {
        if (!plugin.isEnabled()) {
            throw new IllegalStateException("Plugin attempted to register " + what + " while not enabled");
        }
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        checkEnabled(plugin, listener.getClass().getSimpleName());
        // Only public methods are found here, where Bukkit also registers declared private ones.
        // EventHandler priority and ignoreCancelled are not read, so handlers run in registration
        // order, and they run for cancelled events too.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Registered(plugin, listener, method));
            }
        }
    }

    /** Hands the event to every handler whose parameter is its class or a superclass of it. */
    public <T extends Event> T callEvent(T event) {
        for (Registered registered : new ArrayList<>(handlers)) {
            if (registered.method().getParameterTypes()[0].isInstance(event) && handlers.contains(registered)) {
                try {
                    registered.method().invoke(registered.listener(), event);
                } catch (InvocationTargetException e) {
                    logger.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + registered.plugin().getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event;
    }

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, -1);
    }

    /** The task first runs delay ticks from now (at least one), then every period ticks. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        checkEnabled(plugin, "a task");
        tasks.add(new Task(plugin, task, currentTick + Math.max(1, delay), period));
        // The id is the list size, so ids repeat once tasks have been removed, unlike Bukkit's
        // unique task ids.
        return tasks.size();
    }

    /** One tick: the world's time goes on, pearls fly with their riders, due tasks run. */
    public void tick() {
        currentTick++;
        world.setFullTime(world.getFullTime() + 1);
        for (Entity entity : world.getEntities()) {
            if (entity instanceof EnderPearl) {
                Vector v = entity.getVelocity();
                // Pearls move in a straight line by their velocity, with no gravity or drag,
                // unlike the game.
                entity.setLocation(entity.getLocation().add(v.getX(), v.getY(), v.getZ()));
                if (entity.getPassenger() != null) {
                    entity.getPassenger().setLocation(entity.getLocation());
                }
            }
        }
        for (Task task : new ArrayList<>(tasks)) {
            if (task.nextTick <= currentTick && tasks.contains(task)) {
                if (task.period < 0) {
                    tasks.remove(task);
                }
                task.nextTick += Math.max(1, task.period);
                try {
                    task.runnable.run();
                } catch (Throwable e) {
                    logger.log(Level.WARNING, "A task of " + task.plugin.getName() + " generated an exception", e);
                }
            }
        }
        proxy.flush();
    }

    public boolean isOutgoingChannelRegistered(JavaPlugin plugin, String channel) {
        return outgoing.stream().anyMatch(c -> c.plugin() == plugin && c.name().equals(channel));
    }

    public boolean isIncomingChannelRegistered(JavaPlugin plugin, String channel) {
        return incoming.stream().anyMatch(c -> c.plugin() == plugin && c.name().equals(channel));
    }

    public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
        outgoing.add(new Channel(plugin, channel, null));
    }

    public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener) {
        // A repeated registration is added again, so deliver calls that listener twice; Bukkit
        // rejects a registration that already exists.
        incoming.add(new Channel(plugin, channel, listener));
    }

    /** A plugin message over a player's connection; on channel BungeeCord it reaches the proxy. */
    public void sendPluginMessage(JavaPlugin plugin, String channel, Player player, byte[] message) {
        if (!isOutgoingChannelRegistered(plugin, channel)) {
            // Bukkit throws ChannelNotRegisteredException here, so a catch of that type does not
            // catch this exception.
            throw new IllegalArgumentException("Plugin " + plugin.getName() + " has not registered channel " + channel);
        }
        if (channel.equals("BungeeCord")) {
            proxy.receive(player, message);
        }
    }

    /** A message from the proxy, handed to the listeners registered for its channel. */
    public void deliver(String channel, Player player, byte[] message) {
        for (Channel c : new ArrayList<>(incoming)) {
            if (c.name().equals(channel)) {
                c.listener().onPluginMessageReceived(channel, player, message);
            }
        }
    }

    /** Runs a command line (no slash) for the sender, without the preprocess event. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        String label = words[0].toLowerCase();
        JavaPlugin plugin = commands.get(label);
        if (plugin == null || !plugin.isEnabled()) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            // The return value of onCommand is ignored, so a false result sends no usage message
            // as Bukkit does.
            plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin " + plugin.getName(), e);
        }
        return true;
    }

    /** A player types a line: a command goes through PlayerCommandPreprocessEvent, the rest is chat. */
    public void chat(Player player, String text) {
        if (!text.startsWith("/")) {
            // Chat is broadcast directly here, without the AsyncPlayerChatEvent that Bukkit fires.
            broadcast("<" + player.getName() + "> " + text);
        } else if (!callEvent(new PlayerCommandPreprocessEvent(player, text)).isCancelled()) {
            dispatchCommand(player, text.substring(1));
        }
    }

    /** A player connects at the world spawn; played.txt in the server folder keeps who has played. */
    public void join(String name, boolean op) throws IOException {
        File played = new File(root, "played.txt");
        boolean playedBefore = played.exists() && Files.readAllLines(played.toPath()).contains(name);
        Player player = new Player(name, op, playedBefore, world.getSpawnLocation());
        players.put(name, player);
        world.entities.add(player);
        proxy.back(name);
        PlayerJoinEvent event = callEvent(new PlayerJoinEvent(player, name + " joined the game"));
        if (event.getJoinMessage() != null) {
            broadcast(event.getJoinMessage());
        }
        if (!playedBefore) {
            Files.writeString(played.toPath(), name + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
    }

    public void quit(Player player) {
        PlayerQuitEvent event = callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
        players.remove(player.getName());
        world.entities.remove(player);
        if (event.getQuitMessage() != null) {
            broadcast(event.getQuitMessage());
        }
    }
}
