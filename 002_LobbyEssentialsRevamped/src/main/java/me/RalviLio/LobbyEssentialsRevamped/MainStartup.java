/*
 * Sets up a lobby plugin that writes default settings into its config on enable, loads them into
 * fields, and registers itself as the listener for join and interact events. On each join, it
 * applies the configured inventory clearing, chat lines, sound and game mode, then puts a menu
 * item built from those settings into a fixed slot. Right-clicking while holding an item whose
 * material and coloured name both match opens a 54-slot menu created at enable time. The handlers
 * rely on onEnable having filled the fields first.
 */
package me.RalviLio.LobbyEssentialsRevamped;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MainStartup extends JavaPlugin implements Listener{
	
	/**
	 * Read from the plugin description when the instance is constructed, and used only in the
	 * enable and disable log lines.
	 */
	private String version = getDescription().getVersion();

	private String compassName;
	private ArrayList<String> compassLore;
	/**
	 * Numeric material ID used both to build the item and to recognise it on interact.
	 */
	private int compassMaterialID;
	/**
	 * Zero-based inventory index, so the default of 1 is the second hotbar slot.
	 */
	private int compassInventorySlot;
	
	/**
	 * Kept with raw & codes and translated on each send.
	 */
	private ArrayList<String> joinMessage;
	private boolean clearInventoryOnJoin;
	
	/**
	 * Must name a GameMode constant, because onPlayerJoin resolves it with valueOf.
	 */
	private String defaultGameModeOnJoin;
	private boolean playSoundOnJoin;
	private String soundToPlayOnJoin;
	
	@Override
	public void onEnable()
	{
		getConfig().addDefault("CompassSettings.DisplayName", "&aSelect Game &7(Right Click)");
		getConfig().addDefault("CompassSettings.Lore", Arrays.asList("&7Right Click the compass to", "&7select a game to play."));
		getConfig().addDefault("CompassSettings.MaterialID", 345);
		getConfig().addDefault("CompassSettings.InventorySlot", 1);
		
		getConfig().addDefault("GUISettings.Title", "Select Game To Play");
		
		getConfig().addDefault("LanguageSettings.ClickTag", "&a> Click to play.");
		getConfig().addDefault("LanguageSettings.JoinMessage", Arrays.asList("&7Welcome to our server, thanks for joining &a%name%&7!", "&7By the way, this server uses &eLobbyEssentialsRevamped &7by &bExampleDev&7."));
		
		getConfig().addDefault("MiscSettings.ClearInventoryOnJoin", false);
		getConfig().addDefault("MiscSettings.DisableInventoryClick", true);
		getConfig().addDefault("MiscSettings.DisableInventoryClickGameMode", "ADVENTURE");
		getConfig().addDefault("MiscSettings.DefaultGameModeOnJoin", "ADVENTURE");
		getConfig().addDefault("MiscSettings.PlaySoundOnJoin", true);
		getConfig().addDefault("MiscSettings.SoundToPlayOnJoin", "LEVEL_UP");
		
		// Copying defaults and then saving writes any missing keys to the file while keeping
		// user-set values, so the reads below find a value.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		compassName = getConfig().getString("CompassSettings.DisplayName");
		compassLore = new ArrayList<String>();
		// Lore is colour-translated once here, so giveCompass can set it as is; for example,
		// "&7select a game to play." gets the gray code.
		for (int i = 0; i <= getConfig().getList("CompassSettings.Lore").size()-1; i ++) compassLore.add(ChatColor.translateAlternateColorCodes('&', getConfig().getList("CompassSettings.Lore").get(i).toString()));
		compassMaterialID = getConfig().getInt("CompassSettings.MaterialID");
		compassInventorySlot = getConfig().getInt("CompassSettings.InventorySlot");
		// One inventory with no holder, created once and shared by every player who opens the
		// menu; 54 slots is six rows.
		gamesMenuGUI = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', getConfig().getString("GUISettings.Title")));
		
		joinMessage = new ArrayList<String>();
		for (int i = 0; i <= getConfig().getList("LanguageSettings.JoinMessage").size()-1; i ++) joinMessage.add(getConfig().getList("LanguageSettings.JoinMessage").get(i).toString());
		
		clearInventoryOnJoin = getConfig().getBoolean("MiscSettings.ClearInventoryOnJoin");
		playSoundOnJoin = getConfig().getBoolean("MiscSettings.PlaySoundOnJoin");
		soundToPlayOnJoin = getConfig().getString("MiscSettings.SoundToPlayOnJoin");
		defaultGameModeOnJoin = getConfig().getString("MiscSettings.DefaultGameModeOnJoin");
		
		// Registration comes after the fields are loaded, so no handler sees them unset.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		
		Bukkit.getLogger().info("LobbyEssentialsRevamped Version " + version + " has been enabled.");
	}
	
	@Override
	public void onDisable()
	{
		Bukkit.getLogger().info("LobbyEssentialsRevamped Version " + version + " has been disabled.");
	}

	public ItemStack giveCompass(Player player)
	{
		ItemStack compass = new ItemStack(compassMaterialID, 1);
		ItemMeta compassMeta = compass.getItemMeta();
		compassMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', compassName));
		compassMeta.setLore(compassLore);
		// Hides the attribute lines in the item tooltip.
		compassMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		compass.setItemMeta(compassMeta);
		return compass;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		Player player = e.getPlayer();
		
		// Clearing happens before the menu item is placed, so that item survives the clear.
		if (clearInventoryOnJoin) player.getInventory().clear();
		
		if (joinMessage != null) for (String msg : joinMessage) player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
		
		// Sound.valueOf throws if the configured name is not a Sound constant.
		if (playSoundOnJoin) player.playSound(player.getLocation(), Sound.valueOf(soundToPlayOnJoin), 5, 5);
		
		player.setGameMode(GameMode.valueOf(defaultGameModeOnJoin));
		
		// setItem replaces whatever already occupies the configured slot.
		player.getInventory().setItem(compassInventorySlot, giveCompass(player));
	}
	
	/**
	 * Null until onEnable assigns it.
	 */
	Inventory gamesMenuGUI;
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e)
	{
		Player player = e.getPlayer();
		// The compass carries the colour-translated name, so compare against that form
		if ((e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR) && player.getItemInHand().getType() == Material.getMaterial(compassMaterialID) && ChatColor.translateAlternateColorCodes('&', compassName).equalsIgnoreCase(player.getItemInHand().getItemMeta().getDisplayName()))
		{
			// Every player gets the same shared inventory instance.
			player.openInventory(gamesMenuGUI);
			
		}
	}
	
	
}
