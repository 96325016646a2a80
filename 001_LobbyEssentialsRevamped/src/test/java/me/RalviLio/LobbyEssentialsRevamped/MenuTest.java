/*
 * Tests the games menu. It opens from the compass or from the command label in any case, and
 * hidden entries are left out. A server item sends the player through the proxy, and a command
 * item runs its command and closes the menu. Every click is cancelled, even for ops. Player counts
 * fill the lore, and the inventory lock holds only in adventure mode.
 */
package me.RalviLio.LobbyEssentialsRevamped;

import org.junit.Test;

public class MenuTest extends ServerHarness {
    @Test
    public void compassOpensTheGamesMenu() throws Exception {
        start();
        // Hotbar slot 1 holds the compass given on join, and using it opens the 27-slot menu.
        has(run("join Alex", "wait 5", "hold Alex 1", "use Alex", "show Alex"), "view Select Game To Play (27 slots)",
                "view slot 11: GRASS x1 '§aSurvival' lore [§7Players online: §a", ", §a> Click to play.] [HIDE_ATTRIBUTES]",
                "view slot 15: WOOL:14 x1 '§cLobby commands' lore [§7Lists the lobby commands., §a> Click to play.]");
    }

    @Test
    public void commandLabelOpensTheMenuWithoutHiddenEntries() throws Exception {
        set("config.yml", "Servers.Commands.Hidden", true);
        start();
        // The label is typed in capitals, so the match ignores case and the server never answers
        // Unknown command.
        String out = run("join Alex", "wait 5", "chat Alex /GAMES", "show Alex");
        has(out, "view Select Game To Play", "view slot 11");
        lacks(out, "view slot 15");
        lacks(out, "Unknown command");
    }

    @Test
    public void enterServerItemSendsThePlayerThroughTheProxy() throws Exception {
        start();
        // After the click, the proxy line shows Alex moved to survival, and his leaving broadcasts
        // the quit notice on this server.
        has(run("join Alex", "wait 5", "chat Alex /games", "click Alex 11", "proxy"), "[to Alex] §7Sending you to §aSurvival§7...",
                "[proxy] Alex -> survival", "[broadcast] §8[§c-§8] §7Alex", "[proxy] Alex on survival");
    }

    @Test
    public void commandItemRunsItsCommandAndClosesTheMenu() throws Exception {
        start();
        has(run("join Alex", "wait 5", "chat Alex /games", "click Alex 15", "show Alex"),
                "[to Alex] §e[LobbyEssentialsRevamped] §7Commands List", "click Alex 15: cancelled", "view container.crafting");
    }

    @Test
    public void nothingLeavesTheMenuEvenForOps() throws Exception {
        start();
        has(run("join Alex op", "wait 5", "chat Alex /games", "click Alex 0", "click Alex 30", "click Alex 11"),
                "click Alex 0: cancelled", "click Alex 30: cancelled", "click Alex 11: cancelled");
    }

    @Test
    public void playerCountsFillTheLore() throws Exception {
        start();
        // Bob moves to survival, and 40 ticks later the lore that Alex sees counts one player
        // online there.
        run("join Alex", "join Bob", "wait 5", "chat Bob /games", "click Bob 11", "wait 40", "chat Alex /games");
        has(run("show Alex"), "lore [§7Players online: §a1,");
    }

    @Test
    public void inventoryLockHoldsNonOpsInItsGameMode() throws Exception {
        start();
        // Slot 9 is in the main inventory; Alex, in the default adventure mode, is blocked, and op
        // Olga is not.
        has(run("join Alex", "join Olga op", "click Alex 9", "click Olga 9"), "click Alex 9: cancelled", "click Olga 9: done");
    }

    @Test
    public void inventoryLockSparesOtherGameModes() throws Exception {
        set("config.yml", "MiscSettings.DefaultGameModeOnJoin", "SURVIVAL");
        start();
        // With survival as the join game mode, the lock leaves Alex alone.
        has(run("join Alex", "click Alex 9"), "click Alex 9: done");
    }
}
