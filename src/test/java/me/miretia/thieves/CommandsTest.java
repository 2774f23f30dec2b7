/*
 * Runs /thieves command lines through an ExampleHost and checks the text each one returns, then
 * reads the Hideout's board, mode and caution where a reply alone proves too little. The host is
 * booted once for the class with both optional mods on, and each test gets its host from run on
 * its first call.
 */
package me.miretia.thieves;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ExampleHost;
import me.miretia.thieves.colony.BuildingHideout;
import me.miretia.war.api.WarBridge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The /thieves commands, run through the tree Thieves registers, with Colonies at War and Waking the World loaded. */
class CommandsTest {
    private ExampleHost host;

    @BeforeAll
    static void boot() {
        ExampleHost.boot(true, true, "");
    }

    private String run(String line) {
        // JUnit makes a new instance for each test method by default, so each test starts with a
        // null host and gets a fresh one here; host must not be read before the first run call.
        if (host == null) host = new ExampleHost();
        return host.run(line);
    }

    @Test
    void assessesWhereThePlayerStandsAndAtASpot() {
        assertTrue(run("/thieves").contains("colony  Greenhollow"));
        assertTrue(run("/thieves here").contains("Greenhollow"));
        assertTrue(run("/thieves at -120 80").contains("camp  Pillager Outpost"));
        // A spot with nothing on it gets a refusal line, not an empty reply.
        assertTrue(run("/thieves at 900 900").contains("nothing here worth robbing"));
    }

    @Test
    void pinsATargetOrAsksForAKind() {
        assertTrue(run("/thieves pin -120 80").contains("pinned: rob at Pillager Outpost (camp) - 1 job on the board"));
        // Without a kind, an empty spot is refused and nothing is added to the board; with a kind,
        // the next line forces a target there, so the board ends with 2 jobs, the camp and the
        // hoard.
        assertTrue(run("/thieves pin 500 500").contains("nothing there worth robbing; give a kind to force one"));
        assertTrue(run("/thieves pin 500 500 hoard").contains("Hoard at 500, 500 (hoard) - 2 jobs"));
        assertEquals(2, host.hideout.board().size());
    }

    @Test
    void sendsWorkAndRefusesABadWord() {
        assertTrue(run("/thieves send steal -120 80").contains("rob, scout or sabotage"));
        // Clearing the shared WAR_ROOMS map leaves no War Room, so scout is refused.
        WarBridge.WAR_ROOMS.clear();
        assertTrue(run("/thieves send scout -120 80").contains("scout needs a War Room"));
        // A line starting with suggest returns the completions after the command, separated by
        // spaces.
        assertEquals("rob scout sabotage", run("suggest /thieves send "));
    }

    @Test
    void listsAndPinsConvoys() {
        assertTrue(run("/thieves convoy").contains("[7] a convoy from Stonemarket to a kingdom with 1 guard, 71 blocks north-east, carrying 2 stacks"));
        assertTrue(run("/thieves convoy 7").contains("pinned: a convoy from Stonemarket to a kingdom (7) - 1 job on the board"));
        // An id that parses but matches no convoy gets a different reply from text that is no id
        // at all.
        assertTrue(run("/thieves convoy 99").contains("could not be pinned"));
        assertTrue(run("/thieves convoy nonsense").contains("no convoy with the id nonsense"));
    }

    @Test
    void reportsIntelLogAndStatsWhenNothingHappenedYet() {
        assertTrue(run("/thieves intel").contains("nothing - nobody has been out"));
        assertTrue(run("/thieves log").contains("the log is empty"));
        assertTrue(run("/thieves stats").contains("nothing counted yet (colony day 0)"));
    }

    @Test
    void changesModeAndCautionAndForgetsWalls() {
        assertTrue(run("/thieves mode auto").contains("the Hideout now works auto"));
        assertEquals(BuildingHideout.MODE_AUTO, host.hideout.mode());
        assertTrue(run("/thieves mode sometimes").contains("auto or manual"));
        assertTrue(run("/thieves caution quiet").contains("caution set to quiet at 1 hideout"));
        assertEquals(BuildingHideout.CAUTION_QUIET, host.hideout.caution());
        assertTrue(run("/thieves caution loud").contains("bold, careful or quiet"));
        assertTrue(run("/thieves forget").contains("wall scores forgotten"));
    }
}
