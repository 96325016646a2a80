/*
 * Tests that locked time and weather hold the world at time 6000 with the configured thunder, set
 * back every 100 ticks, and that unlocked ones run on from the world's start.
 */
package me.RalviLio.LobbyEssentialsRevamped;

import org.junit.Test;

public class WorldTest extends ServerHarness {
    @Test
    public void weatherAndTimeAreLocked() throws Exception {
        set("config.yml", "WeatherSettings.WeatherType", "THUNDER");
        start();
        has(run("wait 1", "world"), "time 6000 storm true thunder true");
        has(run("wait 99", "world"), "time 6099");
        // Time runs from 6000 to 6099 and is set back to 6000 on the hundredth tick.
        has(run("wait 1", "world"), "time 6000");
    }

    @Test
    public void unlockedWeatherAndTimeRunFree() throws Exception {
        set("config.yml", "WeatherSettings.LockWeather", false, "TimeSettings.LockTime", false);
        start();
        has(run("wait 1", "world"), "time 1 storm false thunder false");
    }
}
