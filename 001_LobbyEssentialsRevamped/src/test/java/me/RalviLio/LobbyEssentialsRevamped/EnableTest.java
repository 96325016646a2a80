/*
 * Tests enabling and reloading. The four data files are written, and files already there are kept.
 * A misspelt sound with its feature on disables the plugin, while a misspelt name with its feature
 * off is ignored. The update check has three outcomes, and /ler reload reads config.yml again.
 */
package me.RalviLio.LobbyEssentialsRevamped;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EnableTest extends ServerHarness {
    @Test
    public void enableWritesItsFilesAndLogsTheEnabledLine() throws Exception {
        has(start(), "[INFO] LobbyEssentialsRevamped Version 1.0 has been enabled.");
        for (String name : new String[] { "config.yml", "lang.yml", "spawn.yml", "stats.yml" }) {
            assertTrue(name, file(name).isFile());
        }
    }

    @Test
    public void filesAlreadyPresentAreKept() throws Exception {
        set("lang.yml", "Messages.TryBreakBlock", "Hands off.");
        start();
        // The edited TryBreakBlock text is sent, which shows that the lang.yml written before
        // start was not replaced by the jar's copy.
        has(run("join Alex", "break Alex STONE"), "[to Alex] §e[Lobby] §7Hands off.");
    }

    @Test
    public void misspeltSoundWithItsFeatureOnDisablesThePlugin() throws Exception {
        set("config.yml", "LaunchPads.SoundOnLaunch", "WINGS");
        String log = start();
        has(log, "There was an error loading some sounds", "Please ensure you have spelt them correctly", "has been disabled.");
        lacks(log, "has been enabled.");
        // Once the plugin is disabled its commands are gone, so the server itself answers with
        // Unknown command.
        has(run("join Alex", "chat Alex /ler"), "[to Alex] Unknown command.");
    }

    @Test
    public void misspeltNameWithItsFeatureOffIsIgnored() throws Exception {
        set("config.yml", "LaunchPads.ParticlesOnLaunch", "FLAMES", "LaunchPads.ParticlesEnabled", false);
        has(start(), "has been enabled.");
    }

    @Test
    public void listenersFollowTheirFlags() throws Exception {
        set("config.yml", "MiscSettings.BlockProtection", false);
        start();
        // With BlockProtection off no listener cancels the break, so the harness reports it as
        // done.
        has(run("join Alex", "break Alex STONE"), "break Alex STONE: done");
    }

    @Test
    public void newerVersionIsLoggedAndOpsAreToldOnJoin() throws Exception {
        // --latest sets the version that the update check receives; 2.0 is newer than 1.0, so an
        // update is logged.
        has(start("--latest", "2.0"), "[INFO] [LobbyEssentialsRevamped] There is an update available");
        has(run("join Alex op"), "[to Alex] §e[LobbyEssentialsRevamped] §7There is an update available");
        // Bob is not an op, so his join brings no update notice.
        lacks(run("join Bob"), "update");
    }

    @Test
    public void sameVersionIsTheLatest() throws Exception {
        has(start("--latest", "1.0"), "You are using the latest version.");
    }

    @Test
    public void noAnswerLogsTheWarningOnly() throws Exception {
        String log = start();
        has(log, "[WARNING] [LobbyEssentialsRevamped] We were unable to check for updates...");
        // Without an answer only the warning is logged, and an op who joins hears of no update.
        lacks(log + run("join Alex op"), "update available");
    }

    @Test
    public void reloadReadsTheConfigAgain() throws Exception {
        start();
        run("join Alex op");
        set("config.yml", "Servers.Survival.GUIDisplayName", "&aSurvival Games");
        has(run("chat Alex /ler reload"), "[INFO] [LobbyEssentialsRevamped] Reloaded plugin and configuration files!",
                "[to Alex] §e[LobbyEssentialsRevamped] §7Plugin and main configuration files were reloaded.");
        // After 25 ticks the menu is opened, and slot 11 should carry the new display name with &a
        // turned into the colour code.
        has(run("wait 25", "chat Alex /games", "show Alex"), "view slot 11: GRASS x1 '§aSurvival Games'");
    }
}
