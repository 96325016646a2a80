// Stand-in (stubs/): the stand-in server's start and console. main() starts the server in the
// working folder and reads console lines from standard input, running each on the main thread
// between ticks (20 a second); tests run it in manual tick mode, where "wait" runs the ticks.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingBreakEvent.RemoveCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Console {
    public final CraftServer server;
    private final boolean manualTicks;
    private long readAgainAt;

    /** Starts a server in the folder; with manualTicks, only "wait" makes time go on. */
    public Console(File folder, PrintStream out, boolean manualTicks, String... switches) throws Exception {
        this.manualTicks = manualTicks;
        server = new CraftServer(folder, out, switches);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("."), System.out, false, args);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.nanoTime();
        while (console.server.running) {
            while (console.server.running && console.server.currentTick >= console.readAgainAt && !lines.isEmpty()) {
                console.execute(lines.poll());
            }
            if (console.server.running) {
                console.server.tick();
                nextTick += TimeUnit.MILLISECONDS.toNanos(50);
                TimeUnit.NANOSECONDS.sleep(nextTick - System.nanoTime());
            }
        }
        System.exit(0);
    }

    /** Runs one console line; a line that cannot be run prints why. */
    public void execute(String line) {
        try {
            run(line.trim());
        } catch (Exception e) {
            server.print("[error] " + line + ": " + e);
        }
        server.proxy.flush();
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private static Material material(String name) {
        return name.matches("\\d+") ? Material.getMaterial(Integer.parseInt(name)) : Material.valueOf(name.toUpperCase());
    }

    private static Entity entity(String type, Location at) {
        return switch (EntityType.valueOf(type.toUpperCase())) {
            case ITEM_FRAME -> new ItemFrame(at);
            case ARMOR_STAND -> new ArmorStand(at);
            case PAINTING -> new Painting(at);
            default -> new Entity(EntityType.valueOf(type.toUpperCase()), at, UUID.randomUUID());
        };
    }

    private void result(String what, boolean cancelled) {
        server.print("[result] " + what + ": " + (cancelled ? "cancelled" : "done"));
    }

    private void run(String line) throws Exception {
        if (line.startsWith("/")) {
            server.dispatchCommand(server.console, line.substring(1));
            return;
        }
        String[] words = line.split(" +");
        switch (words[0]) {
            case "" -> { }
            case "join" -> server.join(words[1], words.length > 2 && words[2].equals("op"));
            case "quit" -> server.quit(player(words[1]));
            case "perm" -> player(words[1]).grant(words[2]);
            case "chat" -> server.chat(player(words[1]), line.split(" +", 3)[2]);
            case "hold" -> player(words[1]).getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
            case "give" -> {
                Player p = player(words[1]);
                p.getInventory().setItem(p.getInventory().getHeldItemSlot(), new ItemStack(material(words[2]), 1));
            }
            case "use", "step" -> {
                Player p = player(words[1]);
                Block block = words.length > 2 ? new Block(material(words[2])) : null;
                Action action = words[0].equals("step") ? Action.PHYSICAL : block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK;
                Event event = server.callEvent(new PlayerInteractEvent(p, action, block));
                if (block != null) {
                    result(words[0] + " " + block, event.isCancelled());
                }
            }
            case "break" -> result(line, server.callEvent(new BlockBreakEvent(player(words[1]))).isCancelled());
            case "place" -> result(line, server.callEvent(new BlockPlaceEvent(player(words[1]))).isCancelled());
            // Only the held slot is emptied; no dropped item entity appears in the world, unlike
            // the game.
            case "drop" -> {
                Player p = player(words[1]);
                boolean cancelled = server.callEvent(new PlayerDropItemEvent(p)).isCancelled();
                if (!cancelled) {
                    p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
                }
                result(line, cancelled);
            }
            case "pickup" -> {
                Player p = player(words[1]);
                boolean cancelled = server.callEvent(new PlayerPickupItemEvent(p)).isCancelled();
                if (!cancelled) {
                    p.getInventory().addItem(new ItemStack(material(words[2]), 1));
                }
                result(line, cancelled);
            }
            case "click" -> {
                Player p = player(words[1]);
                int rawSlot = Integer.parseInt(words[2]);
                InventoryView view = p.getOpenInventory();
                ItemStack item = view.getItem(rawSlot);
                boolean cancelled = server.callEvent(new InventoryClickEvent(view, rawSlot, p)).isCancelled();
                if (!cancelled && item != null) {
                    view.setItem(rawSlot, null);
                    p.cursor = item;
                }
                result(line, cancelled);
            }
            case "interact" -> {
                Player p = player(words[1]);
                Entity target = entity(words[2], p.getLocation().add(1, 0, 0));
                boolean cancelled = target instanceof ArmorStand && server.callEvent(new PlayerInteractAtEntityEvent(p, target)).isCancelled();
                if (!cancelled) {
                    cancelled = server.callEvent(new PlayerInteractEntityEvent(p, target)).isCancelled();
                }
                result(line, cancelled);
            }
            case "hit" -> {
                Player attackingPlayer = server.getPlayer(words[1]);
                Location at = attackingPlayer == null ? server.getWorlds().get(0).getSpawnLocation() : attackingPlayer.getLocation();
                Entity attacker = attackingPlayer == null ? entity(words[1], at) : attackingPlayer;
                Entity target = entity(words[2], at.add(1, 0, 0));
                boolean kept = false;
                if (target instanceof ItemFrame || target instanceof ArmorStand) {
                    kept = server.callEvent(new EntityDamageByEntityEvent(attacker, target, DamageCause.ENTITY_ATTACK, 1)).isCancelled();
                }
                if (!kept && !(target instanceof ArmorStand)) {
                    kept = server.callEvent(new HangingBreakByEntityEvent(target, attacker, RemoveCause.ENTITY)).isCancelled();
                }
                server.print("[result] " + line + ": " + (kept ? "kept" : "broke"));
            }
            case "explode" -> {
                Location at = server.getWorlds().get(0).getSpawnLocation();
                Entity source = entity(words[1], at);
                List<Block> blocks = new ArrayList<>(List.of(new Block(Material.STONE), new Block(Material.DIRT), new Block(Material.GRASS)));
                EntityExplodeEvent explosion = server.callEvent(new EntityExplodeEvent(source, blocks));
                boolean frameKept = server.callEvent(new HangingBreakByEntityEvent(new ItemFrame(at), source, RemoveCause.EXPLOSION)).isCancelled();
                server.print("[result] " + line + ": blocks destroyed " + (explosion.isCancelled() ? List.of() : explosion.blockList())
                        + ", item frame " + (frameKept ? "kept" : "broke"));
            }
            case "hunger" -> {
                Player p = player(words[1]);
                FoodLevelChangeEvent event = server.callEvent(new FoodLevelChangeEvent(p, p.getFoodLevel() - 1));
                if (!event.isCancelled()) {
                    p.setFoodLevel(event.getFoodLevel());
                }
                server.print("[result] " + line + ": food " + p.getFoodLevel());
            }
            case "damage" -> damage(player(words[1]), DamageCause.valueOf(words[2].toUpperCase()), Double.parseDouble(words[3]));
            case "land" -> land(player(words[1]));
            case "tp" -> {
                Player p = player(words[1]);
                p.setLocation(new Location(p.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        words.length > 6 ? Float.parseFloat(words[5]) : 0, words.length > 6 ? Float.parseFloat(words[6]) : 0));
            }
            case "show" -> show(player(words[1]));
            case "world" -> server.getWorlds().forEach(w -> server.print("[world] " + w.getName() + " time " + w.getFullTime()
                    + " storm " + w.hasStorm() + " thunder " + w.isThundering() + " entities " + w.getEntities().size()));
            case "proxy" -> server.proxy.show();
            case "wait" -> {
                if (manualTicks) {
                    for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                        server.tick();
                    }
                } else {
                    readAgainAt = server.currentTick + Integer.parseInt(words[1]);
                }
            }
            case "stop" -> server.stop();
            default -> server.print("[error] unknown line: " + line);
        }
    }

    /** Damage that takes health to 0 kills: PlayerDeathEvent, then PlayerRespawnEvent at the world spawn. */
    private void damage(Player p, DamageCause cause, double amount) {
        EntityDamageEvent event = server.callEvent(new EntityDamageEvent(p, cause, amount));
        if (!event.isCancelled()) {
            p.setHealth(Math.max(0, p.getHealth() - event.getDamage()));
        }
        server.print("[result] damage " + p.getName() + " " + cause + ": health " + p.getHealth());
        if (p.getHealth() <= 0) {
            PlayerDeathEvent death = server.callEvent(new PlayerDeathEvent(p, p.getName() + " died"));
            if (death.getDeathMessage() != null) {
                server.broadcast(death.getDeathMessage());
            }
            PlayerRespawnEvent respawn = server.callEvent(new PlayerRespawnEvent(p, p.getWorld().getSpawnLocation()));
            p.setHealth(20);
            p.setFoodLevel(20);
            p.setLocation(respawn.getRespawnLocation());
            server.print("[result] " + p.getName() + " respawned at " + p.getLocation());
        }
    }

    /** The player's flying pearl lands: ProjectileHitEvent, then its thrower's ender-pearl teleport. */
    private void land(Player p) {
        EnderPearl pearl = (EnderPearl) server.getWorlds().get(0).getEntities().stream()
                .filter(e -> e instanceof EnderPearl ep && (ep.getPassenger() == p || ep.getShooter() == p))
                .findFirst().orElseThrow(() -> new IllegalArgumentException(p.getName() + " has no flying pearl"));
        server.callEvent(new ProjectileHitEvent(pearl));
        pearl.setPassenger(null);
        pearl.getWorld().entities.remove(pearl);
        result("ender-pearl teleport of " + pearl.getShooter().getName(), !pearl.getShooter().teleport(pearl.getLocation(), TeleportCause.ENDER_PEARL));
    }

    private void show(Player p) {
        server.print("[show] " + p.getName() + " at " + p.getLocation() + ", velocity " + p.getVelocity());
        server.print("[show] " + p.getGameMode() + ", health " + p.getHealth() + ", food " + p.getFoodLevel()
                + ", held slot " + p.getInventory().getHeldItemSlot() + (p.cursor == null ? "" : ", cursor " + p.cursor));
        InventoryView view = p.getOpenInventory();
        for (int slot = 0; slot < p.getInventory().getSize(); slot++) {
            ItemStack item = p.getInventory().getItem(slot);
            if (item != null && item.getType() != Material.AIR) {
                server.print("[show] slot " + slot + ": " + item);
            }
        }
        server.print("[show] view " + view.getTopInventory().getTitle() + " (" + view.getTopInventory().getSize() + " slots)");
        for (int slot = 0; slot < view.getTopInventory().getSize(); slot++) {
            if (view.getItem(slot) != null) {
                server.print("[show] view slot " + slot + ": " + view.getItem(slot));
            }
        }
        server.print("[show] tab header '" + p.getHandle().playerConnection.header + "' footer '" + p.getHandle().playerConnection.footer + "'");
    }
}
