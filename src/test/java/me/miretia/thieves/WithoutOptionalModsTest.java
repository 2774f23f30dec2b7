/*
 * Boots without either optional mod, on a server config that allows robbing other players'
 * colonies. It checks that road and War Room work are refused with plain messages, and that a bold
 * Hideout robs a rival colony.
 */
package me.miretia.thieves;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.ExampleHost;
import me.miretia.thieves.compat.Kingdoms;
import me.miretia.thieves.compat.War;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs with neither optional mod loaded, on a server whose config allows robbing other players' colonies. */
class WithoutOptionalModsTest {
    @BeforeAll
    static void boot() {
        ExampleHost.boot(false, false, "[thieves]\nallowPlayerColonyTheft = true\nmaxStacksFromPlayerColony = 2\n");
    }

    @Test
    void theRoadIsClosedAndNoWorkNeedsAWarRoomSilently() {
        ExampleHost host = new ExampleHost();
        assertFalse(War.present() || Kingdoms.present());
        assertTrue(host.run("/thieves convoy").contains("nothing travels the roads here"));
        assertTrue(host.run("/thieves send sabotage -120 80").contains("sabotage needs a War Room - build one, or send him to rob"));
        // The sightings window still lists the colony, but nothing from the road.
        String sightings = host.run("window sightings");
        assertTrue(sightings.contains("place: Stonemarket"));
        assertFalse(sightings.contains("Aldmere") || sightings.contains("convoy"));
    }

    @Test
    void theConfigLetsAThiefRobAnotherPlayersColony() {
        ExampleHost host = new ExampleHost();
        assertTrue(host.run("mark 300 0").contains("Marked: Stonemarket."));
        assertTrue(host.run("mark hideout").contains("Pinned to the board: Stonemarket."));
        // At the default caution the first night books nothing; the second night adds one ledger
        // entry only after caution is switched to bold.
        host.run("night");
        assertTrue(host.hideout.ledger().isEmpty(), "a careful Hideout passes over a colony too strong for its thief");
        host.run("/thieves caution bold");
        host.run("night");
        assertEquals(1, host.hideout.ledger().size());
        assertTrue(host.run("/thieves log").contains("Stonemarket (colony)  rob"));
        String outcome = host.hideout.ledger().get(0).outcome();
        String told = String.valueOf(host.rivalOwner.takeMessages());
        // The outcome is random, so the check ties the rival owner's messages to it: the owner
        // hears of Greenhollow exactly when the job was not clean.
        assertEquals(!outcome.equals("clean"), told.contains("from Greenhollow"), "a clean job is never announced: " + told);
    }
}
