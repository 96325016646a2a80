/*
 * Tests what is kept from players who are not ops. It covers launch pads and the ender pearl, the
 * breaking and placing of blocks, and the trampling of crops. It covers explosions, hunger and
 * damage, and frames, paintings and armor stands. It covers item pickup and drop, and chests,
 * doors and buttons. It also checks when the protection messages are left out.
 */
package me.RalviLio.LobbyEssentialsRevamped;

import org.junit.Test;

public class ProtectionTest extends ServerHarness {
    @Test
    public void launchPadLaunchesAndSparesTheNextFall() throws Exception {
        set("config.yml", "MiscSettings.InfiniteHealth", false);
        start();
        // The wooden plate is a launch pad, so it plays its sound and effect and gives a velocity
        // of 0, 4, 2; stepping on the stone plate is cancelled. The first fall after the launch
        // leaves health at 20, and the second takes 4, down to 16.
        String out = run("join Alex", "step Alex WOOD_PLATE", "step Alex STONE_PLATE", "show Alex", "damage Alex FALL 4", "damage Alex FALL 4");
        has(out, "step WOOD_PLATE: done", "[sound Alex] ENDERDRAGON_WINGS", "[effect Alex] MOBSPAWNER_FLAMES", "step STONE_PLATE: cancelled",
                "0.00,4.00,2.00", "damage Alex FALL: health 20.0", "damage Alex FALL: health 16.0");
    }

    @Test
    public void pearlCarriesItsThrowerAndIsGivenBack() throws Exception {
        start();
        // Two ticks after the throw Alex rides the pearl above the ground, and slot 2 is empty.
        String out = run("join Alex", "hold Alex 2", "use Alex", "wait 2", "show Alex");
        has(out, "at world 0.50 65.62 4.50");
        lacks(out, "slot 2:");
        // Landing cancels the pearl's teleport and leaves Alex where the ride took him, and the
        // pearl comes back in slot 2.
        has(run("land Alex", "show Alex"), "ender-pearl teleport of Alex: cancelled", "at world 0.50 66.92 4.50",
                "slot 2: ENDER_PEARL x1 '§5Throwable Pearl");
    }

    @Test
    public void nonOpsCannotBreakOrPlaceBlocks() throws Exception {
        start();
        has(run("join Alex", "join Olga op", "break Alex STONE", "place Alex STONE", "break Olga STONE"),
                "[to Alex] §e[Lobby] §7You cannot break blocks here.", "break Alex STONE: cancelled",
                "[to Alex] §e[Lobby] §7You cannot place blocks here.", "place Alex STONE: cancelled", "break Olga STONE: done");
    }

    @Test
    public void cropsAreNotTrampledByNonOps() throws Exception {
        start();
        run("join Alex", "join Olga op");
        // SOIL is farmland: a non-op stepping on it is cancelled with the trample message, and an
        // op is not.
        has(run("step Alex SOIL"), "[to Alex] §e[Lobby] §7You cannot trample crops here.", "step SOIL: cancelled");
        has(run("step Olga SOIL"), "step SOIL: done");
    }

    @Test
    public void listedExplosionsDestroyNoBlock() throws Exception {
        start();
        // The creeper is in the disabled list and destroys nothing; the ender crystal is not
        // listed and destroys all three blocks.
        has(run("explode creeper", "explode ender_crystal"), "explode creeper: blocks destroyed []",
                "explode ender_crystal: blocks destroyed [STONE, DIRT, GRASS]");
    }

    @Test
    public void explosionsDestroyBlocksWhenAllowed() throws Exception {
        set("config.yml", "MiscSettings.DisableExplosions", false);
        start();
        has(run("explode creeper"), "explode creeper: blocks destroyed [STONE, DIRT, GRASS]");
    }

    @Test
    public void playersNeitherHungerNorGetHurt() throws Exception {
        start();
        // Hunger and lava damage are both ignored, so food stays 20 and health 20.0.
        has(run("join Alex", "hunger Alex", "damage Alex LAVA 5"), "hunger Alex: food 20", "damage Alex LAVA: health 20.0");
    }

    @Test
    public void hungerAndDamageCountWhenAllowed() throws Exception {
        set("config.yml", "MiscSettings.DisableHunger", false, "MiscSettings.InfiniteHealth", false);
        start();
        // With both settings off, food drops by one and 5 lava damage takes health from 20 to 15.
        has(run("join Alex", "hunger Alex", "damage Alex LAVA 5"), "hunger Alex: food 19", "damage Alex LAVA: health 15.0");
    }

    @Test
    public void framesPaintingsAndStandsAreProtected() throws Exception {
        start();
        // Alex's hits, an arrow and a zombie all leave the entity kept, and an explosion of primed
        // TNT keeps the item frame.
        has(run("join Alex", "interact Alex item_frame", "interact Alex armor_stand", "hit Alex item_frame", "hit Alex painting",
                "hit Alex armor_stand", "hit arrow item_frame", "hit zombie armor_stand", "explode primed_tnt"),
                "[to Alex] §e[Lobby] §7You cannot use that here.", "interact Alex item_frame: cancelled", "interact Alex armor_stand: cancelled",
                "[to Alex] §e[Lobby] §7You cannot break that here.", "hit Alex item_frame: kept", "hit Alex painting: kept",
                "hit Alex armor_stand: kept", "hit arrow item_frame: kept", "hit zombie armor_stand: kept", "item frame kept");
    }

    @Test
    public void opsMayUseAndBreakFrames() throws Exception {
        start();
        // Ops pass both checks: their interactions go through, and their hits break the frame and
        // the stand.
        has(run("join Olga op", "interact Olga item_frame", "interact Olga armor_stand", "hit Olga item_frame", "hit Olga armor_stand"),
                "interact Olga item_frame: done", "interact Olga armor_stand: done", "hit Olga item_frame: broke", "hit Olga armor_stand: broke");
    }

    @Test
    public void itemsCannotBePickedUpOrDropped() throws Exception {
        start();
        has(run("join Alex", "pickup Alex STONE", "drop Alex"), "[to Alex] §e[Lobby] §7You cannot pick up items here.",
                "pickup Alex STONE: cancelled", "[to Alex] §e[Lobby] §7You cannot drop items here.", "drop Alex: cancelled");
    }

    @Test
    public void chestsDoorsAndButtonsAreProtected() throws Exception {
        start();
        has(run("join Alex", "use Alex CHEST", "use Alex WOODEN_DOOR", "use Alex STONE_BUTTON"),
                "[to Alex] §e[Lobby] §7You cannot open chests here.", "use CHEST: cancelled",
                "[to Alex] §e[Lobby] §7You cannot use doors here.", "use WOODEN_DOOR: cancelled",
                "[to Alex] §e[Lobby] §7You cannot press buttons here.", "use STONE_BUTTON: cancelled");
        // Ops open chests freely, and a block not covered, such as stone, is used normally even by
        // Alex.
        has(run("join Olga op", "use Olga CHEST", "use Alex STONE"), "use CHEST: done", "use STONE: done");
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        start();
        set("lang.yml", "Messages.TryBreakBlock", "");
        // An empty TryBreakBlock text still cancels the break but sends no message.
        String out = run("join Alex", "break Alex STONE");
        has(out, "break Alex STONE: cancelled");
        lacks(out, "[to Alex] §e[Lobby]");
    }

    @Test
    public void noMessagesWhenSendMessagesIsOff() throws Exception {
        set("lang.yml", "CoreInfo.SendMessages", false);
        start();
        // With SendMessages off every protection still cancels, but no message is sent.
        String out = run("join Alex", "break Alex STONE");
        has(out, "break Alex STONE: cancelled");
        lacks(out, "[to Alex] §e[Lobby]");
    }
}
