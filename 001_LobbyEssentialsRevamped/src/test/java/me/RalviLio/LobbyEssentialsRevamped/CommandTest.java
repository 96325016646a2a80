/*
 * Tests /ler. The help list shows only what a player may use, and the console is refused. setspawn
 * writes spawn.yml and moves later joiners there. viewstats reports players, entities and a TPS
 * rating that follows how far apart the ticks really are.
 */
package me.RalviLio.LobbyEssentialsRevamped;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class CommandTest extends ServerHarness {
    @Test
    public void helpListsWhatThePlayerMayUse() throws Exception {
        start();
        // Holding only ler.admin.reload, Alex should see reload in the help but neither setspawn
        // nor viewstats.
        String out = run("join Alex", "perm Alex ler.admin.reload", "chat Alex /ler");
        has(out, "Commands List: (Version 1.0)", "[to Alex] §6/games §7(Open the games menu inventory)", "[to Alex] §6/ler reload");
        lacks(out, "setspawn");
        lacks(out, "viewstats");
        lacks(out, "no commands");
    }

    @Test
    public void helpWithNothingToUseSaysSo() throws Exception {
        set("config.yml", "LanguageSettings.GamesMenuCommandLabel", "");
        start();
        has(run("join Alex", "chat Alex /ler what"), "[to Alex] §cThere are no commands that you can use.");
    }

    @Test
    public void consoleCannotUseLer() throws Exception {
        start();
        has(run("/ler"), "[to CONSOLE] [LobbyEssentialsRevamped] Only players can use '/ler' commands.");
    }

    @Test
    public void setspawnWritesWhereThePlayerStands() throws Exception {
        start();
        has(run("join Alex", "perm Alex ler.admin.setspawn", "tp Alex 12.5 70 -4.5 90 15", "chat Alex /ler setspawn"),
                "[to Alex] §e[LobbyEssentialsRevamped] §7You have now set the default spawn location.");
        YamlConfiguration spawn = YamlConfiguration.loadConfiguration(file("spawn.yml"));
        assertEquals("world 12.5 70.0 -4.5 90.0 15.0", spawn.getString("SpawnLocation.WorldName") + " " + spawn.get("SpawnLocation.X") + " "
                + spawn.get("SpawnLocation.Y") + " " + spawn.get("SpawnLocation.Z") + " " + spawn.get("SpawnLocation.Yaw") + " " + spawn.get("SpawnLocation.Pitch"));
        // Bob joins after the spawn was saved and, five ticks later, stands there; show prints
        // coordinates with two decimals and angles with one.
        has(run("join Bob", "wait 5", "show Bob"), "Bob at world 12.50 70.00 -4.50 yaw 90.0 pitch 15.0");
    }

    @Test
    public void setspawnNeedsItsPermission() throws Exception {
        start();
        String out = run("join Alex", "chat Alex /ler setspawn");
        lacks(out, "You have now set");
        has(out, "Commands List");
    }

    @Test
    public void viewstatsShowsTheServer() throws Exception {
        start();
        Locale locale = Locale.getDefault();
        // The default locale is switched to German, which writes decimals with a comma, and is
        // restored in finally so that later tests keep the old one.
        Locale.setDefault(Locale.GERMANY);
        try {
            has(run("join Alex op", "wait 120", "chat Alex /ler viewstats"), "Loading real time server stats...",
                    "[to Alex] §aOnline Players: §71/20", "[to Alex] §aTotal Unique Players Joined: §71",
                    "[to Alex] §aServer Tick Speed (TPS): §7", "§a(Very Good)", "[to Alex] §aTotal Entities: §71 (This World: 1)");
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void tpsRatingFollowsTheMeasuredSpeed() throws Exception {
        start();
        run("join Alex op", "wait 100");
        // LagChecker keeps 21 tick times, so 21 ticks 80 ms apart leave only those gaps: 20
        // intervals over 1.6 s is 12.5 TPS, rated Average; at 140 ms it is about 7.1, rated Bad.
        ticksEvery(80);
        has(run("chat Alex /ler viewstats"), "§6(Average)");
        ticksEvery(140);
        has(run("chat Alex /ler viewstats"), "§c(Bad)");
    }

    /**
     * The sleep comes before each single tick, so consecutive ticks are at least millis apart in
     * real time.
     */
    private void ticksEvery(long millis) throws InterruptedException {
        for (int i = 0; i < 21; i++) {
            Thread.sleep(millis);
            run("wait 1");
        }
    }
}
