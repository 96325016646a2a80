package me.RalviLio.LobbyEssentialsRevamped;

/**
 * Scheduled every tick; keeps the times of the most recent ticks so that getTPS() can tell how many
 * ticks ran per second over them.
 */
public class LagChecker implements Runnable {
    private static final long[] TICK_TIMES = new long[21];
    private static int tickCount = 0;

    /**
     * Ticks per second over the recorded ticks, up to the last 20 (one second at full speed).
     * Before two ticks have been recorded there is nothing to measure, and 20 (full speed) is
     * given.
     */
    public static double getTPS() {
        int intervals = Math.min(tickCount, TICK_TIMES.length) - 1;
        if (intervals < 1) {
            return 20.0;
        }
        long newest = TICK_TIMES[(tickCount - 1) % TICK_TIMES.length];
        long oldest = TICK_TIMES[(tickCount - 1 - intervals) % TICK_TIMES.length];
        return intervals * 1000000000.0 / Math.max(1, newest - oldest);
    }

    @Override
    public void run() {
        TICK_TIMES[tickCount % TICK_TIMES.length] = System.nanoTime();
        tickCount++;
    }
}
