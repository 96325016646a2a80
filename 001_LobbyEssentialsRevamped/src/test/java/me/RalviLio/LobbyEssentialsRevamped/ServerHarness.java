/*
 * Base for the plugin's tests. Each test puts files in a temporary server folder with set and
 * boots the server with start. It drives the server with console lines through run, which returns
 * and clears everything printed since the last call. It checks that text with has and lacks, and
 * the server is stopped after the test.
 */
package me.RalviLio.LobbyEssentialsRevamped;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.Console;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Runs the plugin in the stand-in server, in manual tick mode, driven by console lines. */
public abstract class ServerHarness {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Console console;

    /**
     * The plugin's data folder lies under the temporary root, so each test starts without files of
     * its own.
     */
    File file(String name) {
        return new File(folder.getRoot(), "plugins/LobbyEssentialsRevamped/" + name);
    }

    /** Sets paths to values in one of the plugin's files (the jar's copy at first). */
    void set(String name, Object... pathsAndValues) throws Exception {
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(file(name));
        // Before the file has been written, the copy in the test resources is loaded, so that
        // saving keeps all its other keys.
        if (!file(name).exists()) {
            yml.load(new InputStreamReader(getClass().getResourceAsStream("/" + name), StandardCharsets.UTF_8));
        }
        // Arguments come in pairs of path and value, and an odd count throws on the missing value.
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            yml.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
        }
        yml.save(file(name));
    }

    /** Without --latest, the update check finds nothing listening, as offline. */
    String start(String... switches) throws Exception {
        // Sending HTTP through a proxy on port 1 of the local host makes every request fail to
        // connect, which the plugin meets as an offline check.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        console = new Console(folder.getRoot(), new PrintStream(output, true, StandardCharsets.UTF_8), true, switches);
        // run with no lines collects the startup log.
        return run();
    }

    String run(String... lines) {
        for (String line : lines) {
            console.execute(line);
        }
        String text = output.toString(StandardCharsets.UTF_8);
        // The reset means that each run returns only what its own lines printed.
        output.reset();
        return text;
    }

    static void has(String text, String... parts) {
        for (String part : parts) {
            assertTrue("missing <" + part + "> in:\n" + text, text.contains(part));
        }
    }

    static void lacks(String text, String part) {
        assertFalse("unexpected <" + part + "> in:\n" + text, text.contains(part));
    }

    @After
    public void stop() {
        if (console != null) {
            console.execute("stop");
        }
        // Without http.proxyHost, Java uses no HTTP proxy, so later code connects directly.
        System.clearProperty("http.proxyHost");
    }
}
