/*
 * Tests joining and leaving: greetings, broadcasts, the sound, the game mode and the hotbar items.
 * It covers the count of unique joins and the placeholders in notices, both the plugin's own and
 * those of PlaceholderAPI. It also covers the forced spawn five ticks after join, the unset-spawn
 * warning for ops only, the tab list, and death with respawn.
 */
package me.RalviLio.LobbyEssentialsRevamped;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class JoinQuitTest extends ServerHarness {
    @Test
    public void joinGreetsEquipsAndCountsTheFirstJoin() throws Exception {
        start();
        String out = run("join Alex", "show Alex");
        has(out, "[broadcast] §8[§a+§8] §7Alex", "[to Alex] §7Welcome to our server, thanks for joining §aAlex§7!",
                "[to Alex] §7By the way", "[sound Alex] LEVEL_UP", "ADVENTURE,",
                "slot 1: COMPASS x1 '§aSelect Game §7(Right Click)' lore [§7Right Click the compass to,",
                "slot 2: ENDER_PEARL x1 '§5Throwable Pearl §7(Right Click)'");
        // The plugin's notice takes the place of the server's usual join line.
        lacks(out, "joined the game");
        // Alex quits and joins again, yet the total stays 1, so only a first join is counted.
        run("quit Alex", "join Alex");
        assertEquals(1, YamlConfiguration.loadConfiguration(file("stats.yml")).getInt("Statistics.TotalPlayersJoined"));
    }

    @Test
    public void quitNoticeFillsItsPlaceholders() throws Exception {
        set("config.yml", "LanguageSettings.GlobalQuitNotice", "%name% %nickname% %uuid% left");
        start();
        // An offline-mode server derives a player's UUID from 'OfflinePlayer:' plus the name as a
        // name-based UUID, so the test builds the same value to match %uuid%.
        UUID uuid = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8));
        has(run("join Alex", "quit Alex"), "[broadcast] Alex Alex " + uuid + " left");
    }

    @Test
    public void emptyNoticesBroadcastNothing() throws Exception {
        set("config.yml", "LanguageSettings.GlobalJoinNotice", "", "LanguageSettings.GlobalQuitNotice", "");
        start();
        lacks(run("join Alex", "quit Alex"), "[broadcast]");
    }

    @Test
    public void placeholderApiFillsItsPlaceholdersWhenInstalled() throws Exception {
        set("config.yml", "LanguageSettings.JoinMessage", List.of("Hi %player_name% (%name%), %server_online% online"));
        start("--placeholderapi");
        // %player_name% and %server_online% are filled by PlaceholderAPI, and %name% by the
        // plugin, all in one message.
        has(run("join Alex"), "[to Alex] Hi Alex (Alex), 1 online");
    }

    @Test
    public void forcedSpawnMovesThePlayerFiveTicksAfterJoin() throws Exception {
        set("spawn.yml", "SpawnLocation.X", 10.5, "SpawnLocation.Y", 70.0, "SpawnLocation.Z", -3.5, "SpawnLocation.Yaw", 90.0);
        start();
        has(run("join Alex op", "wait 4", "show Alex"), "at world 0.50 64.00 0.50");
        // The fifth tick after join is the one that moves Alex from the world's starting point to
        // the saved spawn.
        String out = run("wait 1", "show Alex");
        has(out, "at world 10.50 70.00 -3.50 yaw 90.0");
        // The spawn is set, so the op gets no warning.
        lacks(out, "not yet been set");
    }

    @Test
    public void unsetSpawnIsReportedToOpsOnly() throws Exception {
        start();
        // Alex is an op and Bob is not; after the five ticks only Alex is warned.
        String out = run("join Alex op", "join Bob", "wait 5");
        has(out, "[to Alex] §e[LobbyEssentialsRevamped] §7The default spawn location has not yet been set!");
        lacks(out, "[to Bob] §e[LobbyEssentialsRevamped]");
    }

    @Test
    public void tabListShowsTitleAndFooterFilled() throws Exception {
        start();
        // The header and footer are filled in five ticks after join; a failure to send would show
        // as a not-supported line.
        String out = run("join Alex", "wait 5", "show Alex");
        has(out, "tab header '§eWelcome to the lobby, §aAlex§e!' footer '§7Pick a game with the compass.'");
        lacks(out, "not supported");
    }

    @Test
    public void deathIsSilentAndRespawnIsAtTheSpawn() throws Exception {
        set("config.yml", "MiscSettings.InfiniteHealth", false);
        set("spawn.yml", "SpawnLocation.X", 10.5, "SpawnLocation.Y", 70.0, "SpawnLocation.Z", -3.5);
        start();
        // Lava damage of 30 is more than Alex's full 20 health, so he dies. The death message is
        // hidden, and he respawns at the saved spawn.
        String out = run("join Alex", "damage Alex LAVA 30");
        lacks(out, "died");
        has(out, "Alex respawned at world 10.50 70.00 -3.50");
    }

    @Test
    public void deathMessageStaysWhenNotHidden() throws Exception {
        set("config.yml", "MiscSettings.InfiniteHealth", false, "MiscSettings.HideDeathMessages", false,
                "MiscSettings.ForceSpawnLocationOnJoin", false);
        start();
        // With the forced spawn also off, the respawn is at the world's default point and the
        // server's death message is broadcast.
        has(run("join Alex", "damage Alex LAVA 30"), "[broadcast] Alex died", "Alex respawned at world 0.50 64.00 0.50");
    }
}
