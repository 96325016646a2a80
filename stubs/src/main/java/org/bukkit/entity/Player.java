// Stand-in (stubs/): a player on the stand-in server; what they see and hear is printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final boolean op, playedBefore;
    private final Set<String> permissions = new HashSet<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private int foodLevel = 20;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Inventory crafting = new Inventory(this, 5, "container.crafting");
    private Inventory openTop;
    /** What a click took out of an inventory. */
    public ItemStack cursor;
    private final EntityPlayer handle = new EntityPlayer();

    public Player(String name, boolean op, boolean playedBefore, Location location) {
        super(EntityType.PLAYER, location, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
        this.op = op;
        this.playedBefore = playedBefore;
    }

    public String getName() { return name; }
    /**
     * Always the login name; unlike Bukkit, nothing here can set a separate display name.
     */
    public String getDisplayName() { return name; }
    public boolean isOp() { return op; }
    public boolean hasPlayedBefore() { return playedBefore; }
    public void grant(String permission) { permissions.add(permission); }
    public boolean hasPermission(String permission) { return op || permissions.contains(permission); }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    public double getHealth() { return health; }
    public void setHealth(double health) { this.health = health; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    public PlayerInventory getInventory() { return inventory; }
    public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    public EntityPlayer getHandle() { return handle; }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[to " + name + "] " + message);
    }

    /**
     * Location, volume and pitch are ignored and the sound is only printed, whereas Bukkit plays
     * it at that place for this player.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print("[sound " + name + "] " + sound);
    }

    /**
     * Location and data are ignored and the effect is only printed, whereas Bukkit shows it at
     * that place.
     */
    public void playEffect(Location location, Effect effect, int data) {
        Bukkit.getServer().print("[effect " + name + "] " + effect);
    }

    public boolean teleport(Location to) {
        return teleport(to, TeleportCause.PLUGIN);
    }

    /** Fires PlayerTeleportEvent; the player moves unless it is cancelled. */
    public boolean teleport(Location to, TeleportCause cause) {
        PlayerTeleportEvent event = Bukkit.getServer().callEvent(new PlayerTeleportEvent(this, to, cause));
        if (!event.isCancelled()) {
            setLocation(to);
        }
        return !event.isCancelled();
    }

    /** The open menu over the player's inventory; with none open, their own crafting view. */
    public InventoryView getOpenInventory() {
        return new InventoryView(openTop == null ? crafting : openTop, inventory);
    }

    public InventoryView openInventory(Inventory inventory) {
        openTop = inventory;
        return getOpenInventory();
    }

    public void closeInventory() {
        openTop = null;
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
        Bukkit.getServer().sendPluginMessage(source, channel, this, message);
    }

    /** Throws an ender pearl from the player's eyes along their look direction. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T launchProjectile(Class<? extends T> projectile) {
        Location eyes = getLocation().add(0, 1.62, 0);
        // The class argument is ignored: an ender pearl is always thrown, whereas Bukkit launches
        // the projectile type asked for.
        EnderPearl pearl = new EnderPearl(eyes, this);
        pearl.setVelocity(eyes.getDirection().multiply(1.5));
        getWorld().entities.add(pearl);
        return (T) pearl;
    }
}
