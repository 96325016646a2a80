/*
 * Runs a lobby server plugin on Bukkit: it loads config.yml plus stats.yml, spawn.yml and lang.yml
 * into fields, then turns on feature listeners according to those settings. Startup order matters:
 * onEnable calls init, which reads every setting and validates sound and particle names, and
 * onEnable stops before registering anything if that validation disabled the plugin. A shared
 * games-menu inventory is rebuilt every second from the Servers config section, and
 * slotAffiliation links each menu slot to its server key so onInventoryClick can look up the click
 * action. The same instance also handles joins, quits, compass right-clicks, the /ler command and
 * the games-menu command, while its public fields are read by the separate listener objects it
 * creates.
 */
package me.RalviLio.LobbyEssentialsRevamped;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;

import me.RalviLio.LobbyEssentialsRevamped.EventListeners.BlockProtection;
import me.RalviLio.LobbyEssentialsRevamped.EventListeners.ButtonProtection;
import me.RalviLio.LobbyEssentialsRevamped.EventListeners.ChestProtection;
import me.RalviLio.LobbyEssentialsRevamped.EventListeners.CropProtection;
import me.RalviLio.LobbyEssentialsRevamped.EventListeners.DoorProtection;
import me.RalviLio.LobbyEssentialsRevamped.EventListeners.Explosions;
import me.RalviLio.LobbyEssentialsRevamped.EventListeners.FoodLevelChange;
import me.RalviLio.LobbyEssentialsRevamped.EventListeners.HealthChange;
import me.RalviLio.LobbyEssentialsRevamped.EventListeners.ItemDropping;
import me.RalviLio.LobbyEssentialsRevamped.EventListeners.ItemFrameProtection;
import me.RalviLio.LobbyEssentialsRevamped.EventListeners.ItemPickup;
import me.RalviLio.LobbyEssentialsRevamped.EventListeners.RequiredSpigot18VersionOrHigher.ArmourStandInteract;
import me.RalviLio.LobbyEssentialsRevamped.EventListeners.Respawning;
import me.RalviLio.LobbyEssentialsRevamped.EventListeners.TimeChange;
import me.RalviLio.LobbyEssentialsRevamped.EventListeners.WeatherChange;
import me.clip.placeholderapi.PlaceholderAPI;

import org.apache.commons.lang3.EnumUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MainStartup extends JavaPlugin implements Listener {
	
	/**
	 * Runs PlaceholderAPI first, only when placeholderAPIEnabled is set, then replaces %name%,
	 * %nickname% and %uuid%. replaceAll treats the first argument as a regex, and these tokens
	 * hold no special characters, so they match literally: "Welcome %name%" for a player named
	 * Steve becomes "Welcome Steve".
	 */
	public String filterVariables(Player player, String original) {
		String newtext = original;
		if (placeholderAPIEnabled) {
			newtext = PlaceholderAPI.setPlaceholders(player, original);
		}
		return newtext.replaceAll("%name%", player.getName()).replaceAll("%nickname%", player.getDisplayName()).replaceAll("%uuid%", player.getUniqueId().toString());
	}
	
	/**
	 * Only %server% is replaced: "Joining %server%" with "hub" gives "Joining hub".
	 */
	public String filterVariablesConnectionToServer(Player player, String original, String servertoenter) {
		return original.replaceAll("%server%", servertoenter);
	}
	
	/**
	 * Captured once at construction; later checks skip item flags and the armour stand listener
	 * when this text contains "1.7", "1.6" or "1.5".
	 */
	private String serverSpigotVersion = Bukkit.getVersion();
	/**
	 * Read from the plugin description; shown in logs and help, and compared with the text
	 * returned by the update check.
	 */
	private String version = getDescription().getVersion();
	/**
	 * Set only by checkForUpdates and read on join to notify operators.
	 */
	private boolean updateAvailable = false;
	private String gamesMenuCommandLabel;
	/**
	 * Holds '&' colour codes that clWrds translates each time a message is sent.
	 */
	public String prefix = "&e[LobbyEssentialsRevamped] &7";
	/**
	 * Set in onEnable after init has scheduled its tasks; filterVariables reads it at call time,
	 * and the first task run comes 5 ticks later, so those tasks see the final value.
	 */
	public boolean placeholderAPIEnabled = false;
	private boolean compassEnabled;
	private String compassName;
	private ArrayList<String> compassLore;
	/**
	 * Numeric material id, used both to build the compass and to recognise it in onPlayerInteract.
	 */
	private int compassMaterialID;
	private String guiTitle;
	private int guiSize;
	private int compassInventorySlot;
	/**
	 * Added as the last lore line of every menu item when it is not empty.
	 */
	private String clickTag;
	/**
	 * Kept raw; colours and placeholders are applied per player when the lines are sent on join.
	 */
	private ArrayList<String> joinMessage;
	private String globalJoinMessage;
	private String globalQuitMessage;
	public boolean sendLangMessages;
	private boolean checkForUpdates;
	private boolean clearInventoryOnJoin;
	private boolean disableInventoryClick;
	/**
	 * Compared case-insensitively with the player's GameMode name, for example "ADVENTURE".
	 */
	private String disableInventoryClickGameMode;
	private String defaultGameModeOnJoin;
    private boolean playSoundOnJoin;
    private String soundToPlayOnJoin;
    public boolean disableHunger;
    public boolean infiniteHealth;
    public boolean itemFrameProtection;
    public boolean blockProtection;
    public boolean forceSpawnLocation;
    public String spawnLocationWorld;
    /**
     * X, Y and Z also act as an "unset" marker: onPlayerJoin skips the teleport when any of them
     * is exactly 0.0.
     */
    public double spawnLocationWorldX;
    public double spawnLocationWorldY;
    public double spawnLocationWorldZ;
    public float spawnLocationWorldYaw;
    public float spawnLocationWorldPitch;
    public boolean disableItemPickup;
    public boolean disableItemDropping;
    public boolean chestProtection;
    public boolean doorProtection;
    public boolean hideDeathMessages;
    public boolean disableExplosions;
    public boolean disableButtonPressing;
    public boolean cropProtection;
    /**
     * Mirrors Statistics.TotalPlayersJoined in stats.yml; raised on each first join and shown by
     * /ler viewstats.
     */
    public int totalUniquePlayersJoined;
	
	/**
	 * Every listener object is built at construction with a reference to this plugin; init writes
	 * settings into lp, rep, wcha and tcha, and onEnable registers each one according to its
	 * toggle. pl also receives incoming BungeeCord channel messages and supplies server player
	 * counts for the menu.
	 */
	public PlayersListener pl = new PlayersListener(this);
	public LaunchPad lp = new LaunchPad(this);
	public Respawning res = new Respawning(this);
	public Explosions expl = new Explosions(this);
	public RideableEnderPearls rep = new RideableEnderPearls(this);
	public BlockProtection bp = new BlockProtection(this);
	public FoodLevelChange flc = new FoodLevelChange(this);
	public HealthChange hc = new HealthChange(this);
	public ItemFrameProtection ifp = new ItemFrameProtection(this);
	public ItemPickup ip = new ItemPickup(this);
	public ItemDropping id = new ItemDropping(this);
	public ArmourStandInteract asi = new ArmourStandInteract(this);
	public ChestProtection cp = new ChestProtection(this);
	public DoorProtection dp = new DoorProtection(this);
	public ButtonProtection bpro = new ButtonProtection(this);
	public WeatherChange wcha = new WeatherChange(this);
	public TimeChange tcha = new TimeChange(this);
	public CropProtection crpr = new CropProtection(this);
	
	public void onEnable() {
		// Copies the bundled config.yml only when it is absent, so init always has a file to read.
		saveDefaultConfig();
		init();
		// init can disable the plugin through checkSoundParticles; returning here keeps listeners,
		// channels and tasks from being set up in that case.
		if (!isEnabled()) return;
		// This instance, res and expl are always registered; every other listener depends on its
		// configuration toggle.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		Bukkit.getServer().getPluginManager().registerEvents(res, this);
		Bukkit.getServer().getPluginManager().registerEvents(expl, this);
		if (rep.enabled) {
		Bukkit.getServer().getPluginManager().registerEvents(rep, this);
		}
		if (lp.enabled) {
		Bukkit.getServer().getPluginManager().registerEvents(lp, this);
		}
		if (blockProtection) {
		Bukkit.getServer().getPluginManager().registerEvents(bp, this);
		}
		if (disableHunger) {
		Bukkit.getServer().getPluginManager().registerEvents(flc, this);
		}
		if (infiniteHealth) {
		Bukkit.getServer().getPluginManager().registerEvents(hc, this);
		}
		if (itemFrameProtection) {
		Bukkit.getServer().getPluginManager().registerEvents(ifp, this);
		}
		// The armour stand listener shares the item frame toggle and is left out when the version
		// text matches 1.7, 1.6 or 1.5.
		if (itemFrameProtection && !serverSpigotVersion.contains("1.7") && !serverSpigotVersion.contains("1.6") && !serverSpigotVersion.contains("1.5")) {
		Bukkit.getServer().getPluginManager().registerEvents(asi, this);
		}
		if (disableItemPickup) {
		Bukkit.getServer().getPluginManager().registerEvents(ip, this);
		}
		if (disableItemDropping) {
		Bukkit.getServer().getPluginManager().registerEvents(id, this);
		}
		if (chestProtection) {
		Bukkit.getServer().getPluginManager().registerEvents(cp, this);
		}
		if (doorProtection) {
		Bukkit.getServer().getPluginManager().registerEvents(dp, this);
		}
		if (disableButtonPressing) {
		Bukkit.getServer().getPluginManager().registerEvents(bpro, this);
		}
		if (cropProtection) {
		Bukkit.getServer().getPluginManager().registerEvents(crpr, this);
		}
		// Registers the BungeeCord plugin messaging channel in both directions, with pl handling
		// incoming messages; the checks prevent registering a channel twice.
		if (!Bukkit.getServer().getMessenger().isOutgoingChannelRegistered(this, "BungeeCord")) {
            Bukkit.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        }
        if (!Bukkit.getServer().getMessenger().isIncomingChannelRegistered(this, "BungeeCord")) {
            Bukkit.getServer().getMessenger().registerIncomingPluginChannel(this, "BungeeCord", pl);
        }
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
        	placeholderAPIEnabled = true;
        	Bukkit.getLogger().info("[LobbyEssentialsRevamped] Successfully loaded all PlaceholderAPI placeholders!");
        }
        // Runs the update check once, synchronously, during enable.
        if (checkForUpdates) {
        	checkForUpdates();
        }
		// LagChecker runs every tick, starting after 100 ticks; its getTPS value is what /ler
		// viewstats reports.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new LagChecker(), 100L, 1L);
		Bukkit.getLogger().info("LobbyEssentialsRevamped Version " + version + " has been enabled.");
	}
	
	public void init() {
		// Each of the three extra YAML files is copied from the plugin jar when absent, so the
		// getConfigVariable reads below find their keys.
		File stats = new File(getDataFolder(), "stats.yml");
        YamlConfiguration statsYML = YamlConfiguration.loadConfiguration(stats);
        statsYML.options().copyDefaults(true);
        if (!stats.exists()) {
            saveResource("stats.yml", false);
        }
		File spawn = new File(getDataFolder(), "spawn.yml");
        YamlConfiguration spawnYML = YamlConfiguration.loadConfiguration(spawn);
        spawnYML.options().copyDefaults(true);
        if (!spawn.exists()) {
            saveResource("spawn.yml", false);
        }
		File lang = new File(getDataFolder(), "lang.yml");
        YamlConfiguration langYML = YamlConfiguration.loadConfiguration(lang);
        langYML.options().copyDefaults(true);
        if (!lang.exists()) {
            saveResource("lang.yml", false);
        }
		compassEnabled = getConfig().getBoolean("CompassSettings.Enabled");
		compassName = getConfig().getString("CompassSettings.DisplayName");
		compassLore = new ArrayList<String>();
		// Compass lore lines get their colours translated once here; the loop covers indices 0 to
		// size-1, which is every entry.
		for (int i = 0; i <= (getConfig().getList("CompassSettings.Lore").size() - 1); ++i) {
            this.compassLore.add(clWrds(getConfig().getList("CompassSettings.Lore").get(i).toString()));
        }
		compassMaterialID = getConfig().getInt("CompassSettings.MaterialID");
		compassInventorySlot = getConfig().getInt("CompassSettings.InventorySlot");
		guiTitle = getConfig().getString("GUISettings.Title");
		guiSize = getConfig().getInt("GUISettings.Size");
		gamesMenuCommandLabel = getConfig().getString("LanguageSettings.GamesMenuCommandLabel");
		clickTag = getConfig().getString("LanguageSettings.ClickTag");
		joinMessage = new ArrayList<String>();
		for (int i = 0; i <= (getConfig().getList("LanguageSettings.JoinMessage").size() - 1); ++i) {
            this.joinMessage.add(getConfig().getList("LanguageSettings.JoinMessage").get(i).toString());
        }
		globalJoinMessage = getConfig().getString("LanguageSettings.GlobalJoinNotice");
		globalQuitMessage = getConfig().getString("LanguageSettings.GlobalQuitNotice");
		// The casts here and below require the stored YAML types to match: a boolean in lang.yml,
		// decimals in spawn.yml, and an integer in stats.yml.
		sendLangMessages = (Boolean) getConfigVariable("lang.yml", "CoreInfo.SendMessages");
		checkForUpdates = getConfig().getBoolean("MiscSettings.CheckForUpdates");
		clearInventoryOnJoin = getConfig().getBoolean("MiscSettings.ClearInventoryOnJoin");
        playSoundOnJoin = getConfig().getBoolean("MiscSettings.PlaySoundOnJoin");
        soundToPlayOnJoin = getConfig().getString("MiscSettings.SoundToPlayOnJoin");
        defaultGameModeOnJoin = getConfig().getString("MiscSettings.DefaultGameModeOnJoin");
        disableInventoryClick = getConfig().getBoolean("MiscSettings.DisableInventoryClick");
        disableInventoryClickGameMode = getConfig().getString("MiscSettings.DisableInventoryClickGameMode");
        disableHunger = getConfig().getBoolean("MiscSettings.DisableHunger");
        infiniteHealth = getConfig().getBoolean("MiscSettings.InfiniteHealth");
        itemFrameProtection = getConfig().getBoolean("MiscSettings.ProtectItemFrames");
        blockProtection = getConfig().getBoolean("MiscSettings.BlockProtection");
        forceSpawnLocation = getConfig().getBoolean("MiscSettings.ForceSpawnLocationOnJoin");
        disableItemPickup = getConfig().getBoolean("MiscSettings.DisableItemPickup");
        disableItemDropping = getConfig().getBoolean("MiscSettings.DisableItemDropping");
        chestProtection = getConfig().getBoolean("MiscSettings.ChestProtection");
        doorProtection = getConfig().getBoolean("MiscSettings.DoorProtection");
        hideDeathMessages = getConfig().getBoolean("MiscSettings.HideDeathMessages");
        disableExplosions = getConfig().getBoolean("MiscSettings.DisableExplosions");
        disableButtonPressing = getConfig().getBoolean("MiscSettings.DisableButtonPressing");
        cropProtection = getConfig().getBoolean("MiscSettings.ProtectCrops");
        spawnLocationWorld = (String) getConfigVariable("spawn.yml", "SpawnLocation.WorldName");
        spawnLocationWorldX = (Double) getConfigVariable("spawn.yml", "SpawnLocation.X");
        spawnLocationWorldY = (Double) getConfigVariable("spawn.yml", "SpawnLocation.Y");
        spawnLocationWorldZ = (Double) getConfigVariable("spawn.yml", "SpawnLocation.Z");
        // Yaw and pitch are read as Double and narrowed to float for Location.
        spawnLocationWorldYaw = ((Double) getConfigVariable("spawn.yml", "SpawnLocation.Yaw")).floatValue();
        spawnLocationWorldPitch = ((Double) getConfigVariable("spawn.yml", "SpawnLocation.Pitch")).floatValue();
        this.totalUniquePlayersJoined = (Integer) getConfigVariable("stats.yml", "Statistics.TotalPlayersJoined");
		// Launch pad settings must be assigned before checkSoundParticles, which reads
		// lp.soundOnLaunch and lp.particlesOnLaunch.
		lp.enabled = getConfig().getBoolean("LaunchPads.Enabled");
		lp.pressurePlateMaterialID = getConfig().getInt("LaunchPads.PressurePlateMaterialID");
		lp.distance = getConfig().getInt("LaunchPads.Distance");
		lp.height = getConfig().getInt("LaunchPads.Height");
		lp.soundEnabled = getConfig().getBoolean("LaunchPads.SoundEnabled");
		lp.soundOnLaunch = getConfig().getString("LaunchPads.SoundOnLaunch");
		lp.particlesEnabled = getConfig().getBoolean("LaunchPads.ParticlesEnabled");
		lp.particlesOnLaunch = getConfig().getString("LaunchPads.ParticlesOnLaunch");
		lp.particlesAmount = getConfig().getInt("LaunchPads.ParticlesAmount");
		// If any enabled sound or particle name is invalid, the plugin is disabled and the rest of
		// init is skipped, including the menu and the repeating tasks.
		checkSoundParticles(true);
		if (!isEnabled()) return;
		rep.displayName = getConfig().getString("ThrowablePearls.DisplayName");
		ArrayList<String> repTempLore = new ArrayList<String>();
		for (int i = 0; i <= (getConfig().getList("ThrowablePearls.Lore").size() - 1); ++i) {
            repTempLore.add(clWrds(getConfig().getList("ThrowablePearls.Lore").get(i).toString()));
        }
		rep.displayLore = repTempLore;
		rep.inventorySlot = getConfig().getInt("ThrowablePearls.InventorySlot");
		rep.enabled = getConfig().getBoolean("ThrowablePearls.Enabled");
		rep.distance = getConfig().getInt("ThrowablePearls.Distance");
		wcha.weatherLock = getConfig().getBoolean("WeatherSettings.LockWeather");
		wcha.weatherType = getConfig().getString("WeatherSettings.WeatherType");
		// The weather and time loops start only after their settings are assigned.
		wcha.startWeatherLoop();
		tcha.timeLock = getConfig().getBoolean("TimeSettings.LockTime");
		tcha.time = getConfig().getInt("TimeSettings.Time");
		tcha.startTimeLoop();
		// Bukkit expects the size to be a multiple of 9; the translated title is also what
		// onInventoryClick uses to recognise this menu.
		gamesMenuGUI = Bukkit.createInventory(null, this.guiSize, clWrds(guiTitle));
		gamesMenuGUI.clear();
		// Only logs a warning when no servers are configured; nothing else depends on it.
		SetupConnectionServers();
		boolean tabMenuEmpty = true;
		// The tab task is scheduled only when the title or the footer is non-empty; with both
		// empty, no header packets are sent.
		if (getConfig().getString("LanguageSettings.TabMenuTitle").length() > 0 || getConfig().getString("LanguageSettings.TabMenuFooter").length() > 0) {
			tabMenuEmpty = false;
		}
		if (!tabMenuEmpty) {
			// Starts after 5 ticks and repeats every 20 ticks. Because it re-reads both strings
			// from getConfig() on each run, a /ler reload changes the tab text.
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				@Override
				public void run() {
					for (Player player : Bukkit.getOnlinePlayers()) {
				    	MainStartup.sendTabMenuInfo(player, clWrds(filterVariables(player, getConfig().getString("LanguageSettings.TabMenuTitle"))), clWrds(filterVariables(player, getConfig().getString("LanguageSettings.TabMenuFooter"))));
					}
				}
			}, 5L, 20L);
		}
		// Every 20 ticks, rebuilds the menu items, which picks up new player counts and config
		// edits, and calls pl.PingCounts.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				updateGamesMenuGUI();
				pl.PingCounts();
			}
		}, 5L, 20L);
	}
	
	public void onDisable() {	
		Bukkit.getLogger().info("LobbyEssentialsRevamped Version " + version + " has been disabled.");
	}
	
	/**
	 * A name counts as an error only when its feature is enabled: a misspelt join sound with
	 * PlaySoundOnJoin false passes. Any error logs two lines and disables the plugin, which
	 * onEnable and init detect through isEnabled().
	 */
	public void checkSoundParticles(boolean start) {
		boolean errorYet = false;
		if ((!EnumUtils.isValidEnum(Sound.class, soundToPlayOnJoin) && playSoundOnJoin)) {
			errorYet = true;
		}
		if ((!EnumUtils.isValidEnum(Sound.class, lp.soundOnLaunch) && lp.soundEnabled)) {
			errorYet = true;
		}
		if ((!EnumUtils.isValidEnum(Effect.class, lp.particlesOnLaunch) && lp.particlesEnabled)) {
			errorYet = true;
		}
		if (errorYet) {
			Bukkit.getLogger().info("[LobbyEssentialsRevamped] There was an error loading some sounds and/or particles from the configuration!");
			Bukkit.getLogger().info("[LobbyEssentialsRevamped] Please ensure you have spelt them correctly and check if the name is supported on your server version, until you have made these changes the plugin will not run!");
            Bukkit.getPluginManager().disablePlugin(this);
			return;
		}
	}
	
	/**
	 * Builds header and footer chat components by reflection: it takes the first nested class of
	 * IChatBaseComponent, calls its static method "a" on a JSON {"text":...} string, then places
	 * both components in a header/footer packet. Any reflective failure is caught and logged, and
	 * the player receives nothing.
	 */
	public static void sendTabMenuInfo(Player player, String header, String footer) {
	    try {
	        Object tabHeader = TabMenuUtils.getNMSClass("IChatBaseComponent").getDeclaredClasses()[0].getMethod("a", String.class).invoke(null, "{\"text\":\"" + header + "\"}");
	        Object tabFooter = TabMenuUtils.getNMSClass("IChatBaseComponent").getDeclaredClasses()[0].getMethod("a", String.class).invoke(null, "{\"text\":\"" + footer + "\"}");
	        Constructor<?> titleConstructor = TabMenuUtils.getNMSClass("PacketPlayOutPlayerListHeaderFooter").getConstructor(TabMenuUtils.getNMSClass("IChatBaseComponent"));
	        Object packet = titleConstructor.newInstance(tabHeader);
	        // the packet's constructor only takes the header; the footer goes into field "b"
	        Field field = packet.getClass().getDeclaredField("b");
	        field.setAccessible(true);
	        field.set(packet, tabFooter);
	        TabMenuUtils.sendPacket(player, packet);
	    } catch (Exception f) {
	    	Bukkit.getLogger().info("[LobbyEssentialsRevamped] Tab menu's are not supported on your MC version! WARNING!");
			Bukkit.getLogger().info("[LobbyEssentialsRevamped] This plugin only works with 1.7.x, 1.8.x, 1.9.x and above!");
	        f.printStackTrace();
	    }
	}
	
	/**
	 * Posts a form body, reads the first response line and flags an update whenever that line
	 * differs from the local version text, in either direction. Any exception, including a null
	 * line, only logs a warning, and updateAvailable stays false.
	 */
	public void checkForUpdates() {
		try {     	
        URL url = new URL("http://www.spigotmc.org/api/general.php");
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        // setDoOutput must be set before getOutputStream so the request body can be written.
        con.setDoOutput(true);
        con.setRequestMethod("POST");
        con.getOutputStream().write(("key=YOUR_SPIGOT_API_KEY&resource=39710").getBytes("UTF-8"));
        String latestVer = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
        if (!(latestVer.equals(version))) {
        	updateAvailable = true;
        	Bukkit.getLogger().info("[LobbyEssentialsRevamped] There is an update available, you can download it here: https://www.spigotmc.org/resources/39710/");
        } else {
        	Bukkit.getLogger().info("[LobbyEssentialsRevamped] You are using the latest version.");
        }
		} catch (Exception ex) {
			Bukkit.getLogger().log(Level.WARNING, "[LobbyEssentialsRevamped] We were unable to check for updates...");
		}
	}
	
	/**
	 * Turns '&' colour codes into Bukkit's section-sign codes: "&aHi" becomes "§aHi".
	 */
	public String clWrds(String text){
        return ChatColor.translateAlternateColorCodes('&', text);
    }
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(label.equalsIgnoreCase("ler")) {
			if(sender instanceof ConsoleCommandSender) {
				sender.sendMessage("[LobbyEssentialsRevamped] Only players can use '/ler' commands.");
				return true;
			}
			Player player = (Player) sender;
			if(args.length > 0 && args != null) {
				if(args[0].equalsIgnoreCase("setspawn") && player.hasPermission("ler.admin.setspawn")) {
					// Each assignment updates the in-memory field and writes spawn.yml, so the
					// next join uses the new spawn without a reload.
					setConfigVariable("spawn.yml", "SpawnLocation.WorldName", spawnLocationWorld = player.getLocation().getWorld().getName());
					setConfigVariable("spawn.yml", "SpawnLocation.X", spawnLocationWorldX = player.getLocation().getX());
					setConfigVariable("spawn.yml", "SpawnLocation.Y", spawnLocationWorldY = player.getLocation().getY());
					setConfigVariable("spawn.yml", "SpawnLocation.Z", spawnLocationWorldZ = player.getLocation().getZ());
					setConfigVariable("spawn.yml", "SpawnLocation.Yaw", spawnLocationWorldYaw = player.getLocation().getYaw());
					setConfigVariable("spawn.yml", "SpawnLocation.Pitch", spawnLocationWorldPitch = player.getLocation().getPitch());
					loadConfigFile("spawn.yml");
					player.sendMessage(clWrds(prefix + "You have now set the default spawn location."));
					return true;
				}
				if(args[0].equalsIgnoreCase("viewstats") && player.hasPermission("ler.admin.viewstats")) {
					player.sendMessage(clWrds(prefix + "Loading real time server stats..."));
				    double tps = LagChecker.getTPS();
				    // The percentage is measured against the 20 TPS target: tps 19.5 gives (1 -
				    // 0.975) * 100 = 2.5, which rounds to 3; above 20 TPS the result is negative
				    // and is clamped to 0 below.
				    double lag = Math.round((1-tps/20)*100);
				    // Locale.ROOT keeps '.' as the decimal separator so Double.valueOf can parse
				    // the formatted text; 19.876 becomes 19.88.
				    DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
				    tps = Double.valueOf(df.format(tps));
				    if (lag < 0.0) {
				    	lag = 0.0;
				    }
				    // Thresholds: tps up to 5 is Very Bad; just above 5 up to below 10 is Bad; 10
				    // to below 15 is Average; 15 to below 18 is Good; 18 and above is Very Good.
				    String rating = " &4(Very Bad)";
				    if (tps > 5 && tps < 10) { rating = " &c(Bad)"; }
				    if (tps >= 10 && tps < 15) { rating = " &6(Average)"; }
				    if (tps >= 15 && tps < 18) { rating = " &2(Good)"; }
				    if (tps >= 18) { rating = " &a(Very Good)"; }
				    int entCount = 0;
				    // Totals entities across every loaded world; the current world's count is
				    // shown separately.
				    for(World w : Bukkit.getWorlds()) {
				        entCount += w.getEntities().size();
				    }
				    player.sendMessage(clWrds("&aOnline Players: &7" + Bukkit.getOnlinePlayers().size() + "/" + Bukkit.getServer().getMaxPlayers()));
				    player.sendMessage(clWrds("&aTotal Unique Players Joined: &7" + totalUniquePlayersJoined));
				    player.sendMessage(clWrds("&aServer Tick Speed (TPS): &7" + tps + " (" + lag + "% Lag)" + rating));
				    player.sendMessage(clWrds("&aTotal Entities: &7" + entCount + " (This World: " + player.getWorld().getEntities().size() + ")"));
					return true;
				}
				if(args[0].equalsIgnoreCase("reload") && player.hasPermission("ler.admin.reload")) {
					Bukkit.getLogger().info("[LobbyEssentialsRevamped] Reloaded plugin and configuration files!");
					// Only values read through getConfig() at use time, such as menu items, tab
					// text and click actions, follow this reload; fields set in init keep their
					// values.
					reloadConfig();
					loadConfigFile("lang.yml");
					player.sendMessage(clWrds(prefix + "Plugin and main configuration files were reloaded."));
					return true;
				}
				sendHelpMenu(player);
				return true;
			} else {
				sendHelpMenu(player);
			}
			return true;
		}
		return true;
	}
	
	public void sendHelpMenu(Player player) {
		// Counts the admin permissions the player lacks; the "no commands" notice needs exactly 3,
		// meaning all three are missing and no games menu label is set.
		int cancelledYet = 0;
		player.sendMessage(clWrds(prefix + "Commands List: (Version " + version + ")"));
		if(gamesMenuCommandLabel.length() >= 1) {
		    player.sendMessage(clWrds("&6/" + gamesMenuCommandLabel + " &7(Open the games menu inventory)"));
		    // keeps the "no commands" notice from showing when the games menu command is listed
		    cancelledYet += 1000;
		}
		if(player.hasPermission("ler.admin.setspawn")) {
			player.sendMessage(clWrds("&6/ler setspawn &7(Set default spawn location where you are standing)"));
		} else {
			cancelledYet++;
		}
		if(player.hasPermission("ler.admin.viewstats")) {
			player.sendMessage(clWrds("&6/ler viewstats &7(View real time server statistics)"));
		} else {
			cancelledYet++;
		}
		if(player.hasPermission("ler.admin.reload")) {
			player.sendMessage(clWrds("&6/ler reload &7(Reload the main configuration file)"));
		} else {
			cancelledYet++;
		}
		if(cancelledYet == 3) {
			player.sendMessage(clWrds("&cThere are no commands that you can use."));
		}
	}
	
	public ItemStack giveCompass(Player player) {
		// Builds the item from the configured material id, coloured name and pre-coloured lore;
		// onPlayerInteract recognises it later by material and name.
		ItemStack compass = new ItemStack(compassMaterialID, 1);
		ItemMeta compassMeta = compass.getItemMeta();
        compassMeta.setDisplayName(clWrds(compassName));
        compassMeta.setLore(compassLore);
        // ItemFlag exists only on newer servers, so the flag is skipped on versions that match
        // 1.7, 1.6 or 1.5.
        if (!serverSpigotVersion.contains("1.7") && !serverSpigotVersion.contains("1.6") && !serverSpigotVersion.contains("1.5")) {
            compassMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        }
        compass.setItemMeta(compassMeta);
		return compass;
	}
	
	public ItemStack giveThrowablePearl(Player player) {
		// Builds an ender pearl with the configured name and lore for the slot set in
		// rep.inventorySlot.
		ItemStack pearl = new ItemStack(Material.ENDER_PEARL, 1);
		ItemMeta pearlMeta = pearl.getItemMeta();
		pearlMeta.setDisplayName(clWrds(rep.displayName));
		pearlMeta.setLore(rep.displayLore);
		pearl.setItemMeta(pearlMeta);
		return pearl;
	}
	
	public ArrayList<String> getServers() {
		// getKeys(false) returns only the direct children, so Servers.hub.GUISlot contributes
		// "hub".
		Set<String> servers = getConfig().getConfigurationSection("Servers.").getKeys(false);
		ArrayList<String> serversListArray = new ArrayList<String>();
		for(String server : servers) {
			serversListArray.add(server);
		}
		return serversListArray;
	}
	
	/**
	 * Maps a menu slot to its server key; filled by updateGamesMenuGUI and read by
	 * onInventoryClick. Two servers with the same GUISlot leave only the later one mapped.
	 */
	private HashMap<Integer, String> slotAffiliation = new HashMap<Integer, String>();
	/**
	 * A single inventory instance that every player opens, so all viewers see the same items.
	 */
	Inventory gamesMenuGUI;
	
	/**
	 * Builds one item per server that is not Hidden and places it at that server's GUISlot; called
	 * from init's one-second task.
	 */
	public void updateGamesMenuGUI() {
		ArrayList<String> servers = getServers();
		for(int i = 0; i <= servers.size() - 1; i++) {
			boolean hidden = getConfig().getBoolean("Servers." + servers.get(i) + ".Hidden");
			if(!hidden) {
			// The data short is passed as the item's damage value to pick a material variant.
			ItemStack item = new ItemStack(getConfig().getInt("Servers." + servers.get(i) + ".GUIMaterialID"), 1, (short) getConfig().getInt("Servers." + servers.get(i) + ".GUIMaterialDataShort"));
			ItemMeta itemMeta = item.getItemMeta();
			itemMeta.setDisplayName(clWrds(getConfig().getString("Servers." + servers.get(i) + ".GUIDisplayName")));
			ArrayList<String> lore = new ArrayList<String>();
			for (String s : getConfig().getStringList("Servers." + servers.get(i) + ".GUILore")) {
				// Only EnterServer entries replace %players%, using the count pl holds under the
				// OnClickParam server name.
				if(getConfig().getString("Servers." + servers.get(i) + ".OnClick").equalsIgnoreCase("EnterServer")) {
				    lore.add(clWrds(s.replaceAll("%players%", "" + pl.serverPlayerCountList.get(getConfig().getString("Servers." + servers.get(i) + ".OnClickParam")))));
				} else {
				    lore.add(clWrds(s));
				}
			}
			if(clickTag.length() > 0) {
			    lore.add(clWrds(clickTag));
			}
			itemMeta.setLore(lore);
			if (!serverSpigotVersion.contains("1.7") && !serverSpigotVersion.contains("1.6") && !serverSpigotVersion.contains("1.5")) {
				itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
			}
			// Records which server owns this slot so a click can find its OnClick settings.
			slotAffiliation.put(getConfig().getInt("Servers." + servers.get(i) + ".GUISlot"), servers.get(i));
			item.setItemMeta(itemMeta);
			gamesMenuGUI.setItem(getConfig().getInt("Servers." + servers.get(i) + ".GUISlot"), item);
			}
		}
	}
	
	public void SetupConnectionServers() {
		ArrayList<String> serversListArray = getServers();
		if(serversListArray.size() <= 0) {
			Bukkit.getLogger().info("[LobbyEssentialsRevamped] Warning! No connection servers have been found...");
			Bukkit.getLogger().info("[LobbyEssentialsRevamped] You might want to add servers in the configuration file located: '/plugins/LobbyEssentialsRevamped/config.yml' for players to connect to.");
		}
	}
	
	public void setConfigVariable(String configFileName, String path, Object value) {
		// Writes one value into a data-folder YAML file by loading it, setting the path and saving
		// it again.
		File configFile = new File(getDataFolder(), configFileName);
		// Creates the data folder and copies the bundled default first, so a missing file keeps
		// the other default keys.
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
            saveResource(configFileName, true);
    	}
		YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		config.set(path, value);
		try {
			config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void sendInteractEventMsg(Player player, String msgPath) {
		// Sends only when the lang.yml message is non-empty and CoreInfo.SendMessages is true; the
		// prefix comes from CoreInfo.Prefix.
		if(getConfigVariable("lang.yml", "Messages." + msgPath).toString().length() > 0 && sendLangMessages) {
			player.sendMessage(clWrds(getConfigVariable("lang.yml", "CoreInfo.Prefix").toString() + getConfigVariable("lang.yml", "Messages." + msgPath).toString()));
		}
	}
	
	public Object getConfigVariable(String configFileName, String path) {
		// Every call reads the file from disk again, so values written by setConfigVariable show
		// up on the next read; an absent path returns null.
		File configFile = new File(getDataFolder(), configFileName);
		YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		return config.get(path);
	}
	
	public void loadConfigFile(String configFileName) {
		File configFile = new File(getDataFolder(), configFileName);
		YamlConfiguration.loadConfiguration(configFile);
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player player = e.getPlayer();
		if(checkForUpdates) {
			if(updateAvailable) {
				if(player.isOp()) {
				player.sendMessage(clWrds(prefix + "There is an update available, you can download it here at https://www.spigotmc.org/resources/39710/"));
				}
			}
		}
		// An empty global message sets null, which suppresses the default join broadcast.
		if(globalJoinMessage.length() <= 0) {
			e.setJoinMessage(null);
		} else {
			e.setJoinMessage(clWrds(filterVariables(player, globalJoinMessage)));
		}
		if(clearInventoryOnJoin) {
			player.getInventory().clear();
		}
		if(joinMessage.size() > 0) {
			for(String msg : joinMessage) {
				player.sendMessage(clWrds(filterVariables(player, msg)));
			}
		}
        if (playSoundOnJoin) {
        	// Sound.valueOf cannot fail here at startup values, because checkSoundParticles
        	// rejected invalid names while this feature was on; volume and pitch are both 5.
        	player.playSound(player.getLocation(), Sound.valueOf(soundToPlayOnJoin), 5.0f, 5.0f);
        }
		// The first-join counter is read, incremented and written back to stats.yml on disk, and
		// the in-memory totalUniquePlayersJoined shown by /ler viewstats follows it.
		if(!player.hasPlayedBefore()) {
			// Reads the count from the file rather than the field, so edits made directly to
			// stats.yml are respected.
			int currentTotalPlayers = (Integer) getConfigVariable("stats.yml", "Statistics.TotalPlayersJoined");
			setConfigVariable("stats.yml", "Statistics.TotalPlayersJoined", (totalUniquePlayersJoined = currentTotalPlayers + 1));
			loadConfigFile("stats.yml");
		}
		// The teleport runs 5 ticks after the join event instead of inside it.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			@Override
			public void run() {
				if(forceSpawnLocation) {
		    	// Any coordinate equal to exactly 0.0 counts as unset: a spawn saved at X = 0.0 is
		    	// never used, and operators get a reminder instead.
		    	if (spawnLocationWorldX != 0.0 && spawnLocationWorldY != 0.0 && spawnLocationWorldZ != 0.0) {
		    		// The world is looked up by name when the teleport happens.
		    		player.teleport(new Location(Bukkit.getWorld(spawnLocationWorld), spawnLocationWorldX, spawnLocationWorldY, spawnLocationWorldZ, spawnLocationWorldYaw, spawnLocationWorldPitch));   	
		    	} else {
		    		if(player.isOp()) {
		    			player.sendMessage(clWrds(prefix + "The default spawn location has not yet been set!"));
		    		}
		    	}
				}
			}
		}, 5L);
        // The setting must be an exact GameMode constant name such as "SURVIVAL", otherwise
        // valueOf throws.
        player.setGameMode(GameMode.valueOf(defaultGameModeOnJoin));
        if(compassEnabled) {
        	// The compass and pearl are placed at their configured slots on every join, replacing
        	// whatever those slots held.
        	player.getInventory().setItem(compassInventorySlot, giveCompass(player));
        }
        if(rep.enabled) {
        	player.getInventory().setItem(rep.inventorySlot, giveThrowablePearl(player));
        }
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		// An empty quit message suppresses the default broadcast, the same rule used for joins.
		if(globalQuitMessage.length() <= 0) {
			e.setQuitMessage(null);
		} else {
			e.setQuitMessage(clWrds(filterVariables(player, globalQuitMessage)));
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		// Only right clicks, on a block or in the air, open the menu.
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR) {
		// The held item's name has its section signs turned back into '&' and is compared
		// case-insensitively with the raw configured name: "&aGames" shows as "§aGames" and
		// converts back to "&aGames", which matches.
		if(player.getItemInHand().getType() == Material.getMaterial(compassMaterialID) && compassEnabled && player.getItemInHand().getItemMeta().hasDisplayName() && player.getItemInHand().getItemMeta().getDisplayName().replace(ChatColor.COLOR_CHAR, '&').equalsIgnoreCase(compassName)) {
			player.openInventory(gamesMenuGUI);
		}
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Player player = (Player)e.getWhoClicked();
		// The menu is recognised by title alone, ignoring case, so any inventory with the same
		// title gets these rules.
		if(e.getInventory().getTitle().equalsIgnoreCase(gamesMenuGUI.getTitle())) {
			// Only clicks on a non-empty slot in the top inventory run an action; raw slots at or
			// beyond the top size belong to the player's own inventory.
			if (e.getCurrentItem() != null && e.getRawSlot() < e.getView().getTopInventory().getSize()){
				if(e.getCurrentItem().getType() != Material.AIR) {
				// In the top inventory the slot index equals the raw slot, so it matches the
				// GUISlot keys stored in slotAffiliation.
				String serverName = slotAffiliation.get(e.getSlot());
				boolean clickable = getConfig().getBoolean("Servers." + slotAffiliation.get(e.getSlot()) + ".Clickable");
				boolean closeOnClick = getConfig().getBoolean("Servers." + slotAffiliation.get(e.getSlot()) + ".OnClickCloseInventory");
    			// Items marked not Clickable only have their click cancelled.
    			if (!clickable) {
    				e.setCancelled(true);
    				return;
    			}
			    String commandType = getConfig().getString("Servers." + slotAffiliation.get(e.getSlot()) + ".OnClick");
			    String commandParam = getConfig().getString("Servers." + slotAffiliation.get(e.getSlot()) + ".OnClickParam");
			    String messageWhenClicked = getConfig().getString("Servers." + slotAffiliation.get(e.getSlot()) + ".MessageWhenClicked");
			    if(messageWhenClicked.length() > 0) {
			    	// %server% is replaced with the config key of the server, not a display name.
			    	player.sendMessage(clWrds(messageWhenClicked.replaceAll("%server%", serverName)));
			    }
			    if(commandType.equalsIgnoreCase("EnterServer")) {
			    	// EnterServer hands the player and the target server name to pl; every other
			    	// OnClick value runs OnClickParam as a player command.
			    	pl.connect(player, commandParam);
    				e.setCancelled(true);
    				if (closeOnClick) {
    				player.closeInventory();
    				}
			        return;
			    } else {
			    	// performCommand takes the command text without its leading slash.
			    	player.performCommand(commandParam);
    				e.setCancelled(true);
    				if (closeOnClick) {
    				player.closeInventory();
    				}
			    	return;
			    }
				}
			}
			// Every other click while this menu is open, including clicks in the player's own
			// inventory, is cancelled so items cannot be moved.
			e.setCancelled(true);
		}
		// Blocks inventory clicks for players in the configured game mode; operators are exempt.
		if(disableInventoryClick && player.getGameMode().toString().equalsIgnoreCase(disableInventoryClickGameMode)) {
			if(!player.isOp()) {
			    e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onPlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		if(e.getMessage().equalsIgnoreCase("/" + gamesMenuCommandLabel)) {
			// Guards against an empty label, which would otherwise match a bare "/".
			if(gamesMenuCommandLabel.length() >= 1) {
			    player.openInventory(gamesMenuGUI);
			    e.setCancelled(true);
			}
		}
	}
	
}
