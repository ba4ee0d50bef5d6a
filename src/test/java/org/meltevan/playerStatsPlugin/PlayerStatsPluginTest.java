/*
 * Runs the plug-in end to end: each test feeds text actions to a StandInServer whose root is a
 * fresh temporary folder, captures everything the server prints, and checks the chat lines,
 * inventory screens and the stats.yml the plug-in leaves under plugins/PlayerStatsPlugin. Every
 * play call builds a new server and runs it to the end of its input, so the plug-in is enabled at
 * the start and disabled at the end of each call. The stats file in the shared root is what lets a
 * later call in the same test see an earlier call's counts. Screens are told apart by splitting
 * the output on "opens ", which is printed each time a player opens an inventory, so index 1 is
 * the first screen opened.
 */
package org.meltevan.playerStatsPlugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/** Each test plays actions through the stand-in server, which loads the plug-in from plugin.yml. */
class PlayerStatsPluginTest {
    /**
     * JUnit gives each test its own empty folder, so stats never pass between tests but do pass
     * between two play calls in one test.
     */
    @TempDir
    File root;

    /**
     * With no "stop" line, the server plays every action and then stops at the end of the input.
     */
    private String play(String... lines) throws Exception {
        return play(new BufferedReader(new StringReader(String.join("\n", lines))));
    }

    private String play(BufferedReader input) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // run returns only after onDisable, so the captured text ends with the shutdown log; UTF-8
        // on both sides keeps the § and ✦ characters intact.
        new StandInServer(new PrintStream(out, true, StandardCharsets.UTF_8)).run(root, input);
        return out.toString(StandardCharsets.UTF_8);
    }

    private Path statsFile() {
        return root.toPath().resolve("plugins/PlayerStatsPlugin/stats.yml");
    }

    /**
     * Checks each part on its own so a failure names the missing piece and shows the whole output.
     */
    private static void assertShows(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text.contains(part), () -> part + " not in:\n" + text);
        }
    }

    @Test
    void startRegistersTheListenerAndStopSavesTheStats() throws Exception {
        // strip drops the trailing newline so endsWith can match the last log line.
        String out = play("join A", "move A 3 64 4").strip();
        assertTrue(out.startsWith("INFO: [PlayerStatsPlugin] PlayerStatsPlugin wurde aktiviert!"), out);
        assertTrue(out.endsWith("INFO: [PlayerStatsPlugin] PlayerStatsPlugin wurde deaktiviert!"), out);
        // A starts at (0, 64, 0), so moving to (3, 64, 4) covers sqrt(9 + 16) = 5 blocks.
        assertShows(Files.readString(statsFile()), "distanceTravelled: 5.0");
    }

    @Test
    void deathCountsForThePlayer() throws Exception {
        assertShows(play("join A", "die A", "A /stats"), "Tode\" [§7Anzahl: §f1]");
    }

    @Test
    void killsCountOnceForTheKillerAndDeathsWithoutKillerCreditNobody() throws Exception {
        // screens[0] is the text before the first screen, [1] is A's and [2] is B's. B dies twice,
        // once killed by A and once with no killer, so B has 2 deaths and A gets only the one
        // player kill.
        String[] screens = play("join A", "join B", "kill A ZOMBIE", "kill A B", "die B", "A /stats", "B /stats").split("opens ");
        assertShows(screens[1], "Tode\" [§7Anzahl: §f0]", "Mobs\" [§7Anzahl: §f1]", "Spieler\" [§7Anzahl: §f1]");
        assertShows(screens[2], "Tode\" [§7Anzahl: §f2]", "Mobs\" [§7Anzahl: §f0]", "Spieler\" [§7Anzahl: §f0]");
    }

    @Test
    void distanceCountsEveryStepOnXOrZWithItsHeightButNotJumpingInPlace() throws Exception {
        // From (0, 64, 0): 0.5 to x = 0.5; the rise to y = 80 alone is not counted; then x + 3
        // with y + 4 counts sqrt(9 + 16) = 5, for 5.50 in all.
        assertShows(play("join A", "move A 0.5 64 0", "move A 0.5 80 0", "move A 3.5 84 0", "A /stats"), "Distanz: §f5.50 Blöcke");
    }

    @Test
    void placedAndBrokenBlocksAreCounted() throws Exception {
        assertShows(play("join A", "place A", "place A", "break A", "A /stats"),
                "Gebaute Blöcke\" [§7Anzahl: §f2]", "Abgebaute Blöcke\" [§7Anzahl: §f1]");
    }

    @Test
    void damageToAPlayerCountsAsHeartsAndDamageToAMobForNobody() throws Exception {
        String out = play("join A", "damage A 7", "damage ZOMBIE 5", "A /stats");
        assertShows(out, "Total: §f3.5 Herzen");
        // 7 damage is 3.5 hearts; the zombie gets no stats, and no SEVERE line shows that no
        // handler failed on it.
        assertFalse(out.contains("SEVERE"), out);
    }

    @Test
    void statsFileIsRewrittenByCountedEventsKeepsOtherKeysAndIsReadBack() throws Exception {
        // An extra top-level key for a player who never joins, appended mid-run; it must still be
        // in the file after the later saves.
        String otherKey = "00000000-0000-0000-0000-000000000001:\n  deaths: 3\n";
        play(new BufferedReader(new StringReader("join A\nplace A\nmove A 3 68 0\nbreak A")) {
            // Counts readLine calls: the call with index 3 returns "break A", so join, place and
            // move have already been played when the hook runs.
            private int lines;

            @Override
            public String readLine() throws IOException {
                if (lines++ == 3) { // before "break A": the place is written, the move is not yet
                    assertShows(Files.readString(statsFile()), "blocksPlaced: 1", "distanceTravelled: 0.0");
                    Files.writeString(statsFile(), otherKey, StandardOpenOption.APPEND);
                }
                return super.readLine();
            }
        });
        // The move from (0, 64, 0) to (3, 68, 0) is 5 blocks, and it shows in the file only after
        // the later break and shutdown.
        assertShows(Files.readString(statsFile()), otherKey, "blocksBroken: 1", "distanceTravelled: 5.0");
        // A new server run reads the counts back from the file.
        assertShows(play("join A", "A /stats"), "Gebaute Blöcke\" [§7Anzahl: §f1]", "Distanz: §f5.00 Blöcke");
    }

    @Test
    void ownStatisticsScreenHasAGrayFrameAndTheSevenCountsAndTakesNoClick() throws Exception {
        String screen = play("join A", "A /stats", "click A 12").split("opens ")[1];
        assertTrue(screen.startsWith("§8✦ Statistiken: A ✦ (27 slots)"), screen);
        // 27 slots less the 7 counts in slots 10 to 16 leave 20 frame panes; split gives one piece
        // more than the matches.
        assertEquals(20, screen.split("GRAY_STAINED_GLASS_PANE").length - 1, screen);
        assertShows(screen, "  10 SKELETON_SKULL", "  11 IRON_SWORD", "  12 COMPASS", "  13 BRICKS", "  14 IRON_PICKAXE",
                "  15 REDSTONE", "  16 DIAMOND_SWORD", "[A] click 12 cancelled");
    }

    @Test
    void statsOfAnotherPlayerByNamePrefixOrNotFound() throws Exception {
        // "ali" finds Alice by a case-insensitive name prefix; "Carl" matches no one online.
        assertShows(play("join Alice", "join Bob", "Bob /stats ali", "Bob /stats Carl"),
                "[Bob] opens §8✦ Statistiken: Alice ✦", "[Bob] §cSpieler nicht gefunden!");
    }

    @Test
    void statsAllOpensTheMenuWithThePermissionElseLooksUpAPlayer() throws Exception {
        // Only A is op, so for Allan "all" is taken as a name, and the prefix "all" finds Allan
        // himself.
        assertShows(play("join A", "join Allan", "op A", "A /stats all", "Allan /stats all"),
                "[A] opens §5✦ Ranglisten-Menü ✦ (27 slots)", "  10 SKELETON_SKULL \"§c✟ Tode\"",
                "  16 DIAMOND_SWORD \"§d⚔ Getötete Spieler\"", "[Allan] opens §8✦ Statistiken: Allan ✦");
    }

    @Test
    void categoryListsAllKnownPlayersHighestFirstWithUnknownNames() throws Exception {
        // The seeded UUID belongs to no joined player, so it has no name and is shown as
        // "Unbekannt".
        Files.createDirectories(statsFile().getParent());
        Files.writeString(statsFile(), "00000000-0000-0000-0000-000000000001:\n  deaths: 5\n  damageTaken: 9.0\n");
        // Screens: [1] menu, [2] deaths after slot 10, [3] menu again after 49, [4] damage after
        // slot 15. Deaths rank 5, 2, 1; damage 9.0 and 3 become 4.5 and 1.5 hearts.
        String[] screens = play("join A", "join B", "die B", "die B", "die A", "damage A 3", "op A", "A /stats all",
                "click A 10", "click A 49", "click A 15").split("opens ");
        assertShows(screens[2], "  10 SKELETON_SKULL \"§c#1 Unbekannt\" [§7Tode: §f5]",
                "  11 SKELETON_SKULL \"§c#2 B\" [§7Tode: §f2]", "  12 SKELETON_SKULL \"§c#3 A\" [§7Tode: §f1]");
        assertShows(screens[4], "#1 Unbekannt\" [§7Schaden: §f4.5 Herzen]", "#2 A\" [§7Schaden: §f1.5 Herzen]");
    }

    @Test
    void pagesHold28EntriesInsideTheFrameAndTheButtonsStopAtTheEnds() throws Exception {
        // 29 players with one death each fill one page of 28 and put one entry on a second page.
        String setup = IntStream.range(0, 29).mapToObj(i -> "join P" + i + "\ndie P" + i).collect(Collectors.joining("\n"));
        String out = play(setup, "op P0", "P0 /stats all", "click P0 10", "click P0 51", "click P0 51", "click P0 47",
                "click P0 47", "click P0 49");
        String[] screens = out.split("opens ");
        // Seven clicks open only five screens (page 1, page 2, page 1, menu and the menu before
        // them): 51 on the last page and 47 on the first open nothing.
        assertEquals(6, screens.length, out);
        // Entries run seven to a row in slots 10 to 16, 19 to 25, 28 to 34 and 37 to 43, so #8 is
        // in 19 and #28 in 43.
        assertShows(screens[2], "  17 PURPLE_STAINED_GLASS_PANE", "  19 SKELETON_SKULL \"§c#8 ", "  43 SKELETON_SKULL \"§c#28 ",
                "  51 ARROW \"§eWeiter\"", "  49 BARRIER \"§cZurück zum Menü\"");
        assertFalse(screens[2].contains("47 ARROW"), screens[2]);
        assertShows(screens[3], "§5✦ Tode - Seite 2 ✦", "  10 SKELETON_SKULL \"§c#29 ", "  47 ARROW \"§eZurück\"");
        assertFalse(screens[3].contains("51 ARROW"), screens[3]);
        assertTrue(screens[4].startsWith("§5✦ Tode - Seite 1 ✦") && screens[5].startsWith("§5✦ Ranglisten-Menü ✦"), out);
        // Every click is cancelled, even one that opens nothing.
        assertFalse(out.contains("not cancelled"), out);
    }

    @Test
    void infoMessageLinksTheWebsiteWithHoverText() throws Exception {
        assertShows(play("join A", "A /stats info"), "{\"clickEvent\":{\"action\":\"open_url\",\"value\":\"https://stats-server.example\"},"
                + "\"hoverEvent\":{\"action\":\"show_text\",\"value\":[{\"text\":\"§aKlicke, um die Webseite zu öffnen!\"}]},"
                + "\"text\":\"§7Webseite: §bhttps://stats-server.example\"}");
    }

    @Test
    void wrongUseGivesTheUsageLineAndTheConsoleIsRefused() throws Exception {
        // Two arguments give the usage line, and the console gets a refusal because it is not a
        // player.
        assertShows(play("join A", "A /stats a b", "console /stats"), "[A] §cVerwendung: /stats [all|<Spielername>]",
                "[console] §cDieser Befehl kann nur von Spielern ausgeführt werden!");
    }
}
