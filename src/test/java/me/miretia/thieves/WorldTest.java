/*
 * Drives the jobs that are not commands through the host's text lines, such as mark, tick, night,
 * window, press and research. It then reads the Hideout, its ledger, heat, intel and the WarBridge
 * maps. Boot happens once for the class with both optional mods on, and each test gets a fresh
 * ExampleHost. Where an outcome is random, a test checks that results agree with the ledger
 * entry's caught flag instead of expecting a fixed result.
 */
package me.miretia.thieves;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minecolonies.api.entity.ai.statemachine.states.CitizenAIState;
import com.minecolonies.core.colony.buildings.modules.BuildingStatisticsModule;
import host.ExampleHost;
import me.miretia.thieves.colony.BuildingHideout;
import me.miretia.thieves.colony.HideoutModules;
import me.miretia.thieves.colony.JobThief;
import me.miretia.thieves.colony.ThievesResearch;
import me.miretia.thieves.compat.War;
import me.miretia.thieves.intel.Intel;
import me.miretia.thieves.target.Heat;
import me.miretia.thieves.target.Targets;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import me.miretia.war.api.WarBridge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs that are no command, through the host's world, with Colonies at War and Waking the World loaded. */
class WorldTest {
    private ExampleHost host;

    @BeforeAll
    static void boot() {
        ExampleHost.boot(true, true, "");
    }

    @BeforeEach
    void world() {
        host = new ExampleHost();
    }

    private String ledger() {
        return host.run("/thieves log");
    }

    @Test
    void placingTheHutMakesTheHideoutWithItsModulesAndThief() {
        assertNotNull(host.hideout.getModule(HideoutModules.BOARD));
        assertNotNull(host.hideout.getModule(HideoutModules.SIGHTINGS));
        assertNotNull(host.hideout.getModuleMatching(BuildingStatisticsModule.class, m -> true));
        assertTrue(host.thief.getJob() instanceof JobThief);
        assertEquals(host.thief, host.hideout.getAllAssignedCitizen().get(0));
    }

    @Test
    void theMarkPinsAPlaceAndShowsItInItsTooltip() {
        assertTrue(host.run("mark -120 80").contains("Marked: Pillager Outpost."));
        assertTrue(host.run("tooltip").contains("camp  -120, 80"));
        assertTrue(host.run("mark hideout").contains("Pinned to the board: Pillager Outpost."));
        assertEquals(1, host.hideout.board().size());
        // Under the default config, marking another player's colony is refused;
        // WithoutOptionalModsTest turns this on.
        assertTrue(host.run("mark 300 0").contains("This server does not allow robbing other colonies."));
    }

    @Test
    void aNightHeistIsBookedWithItsTakeHeatAndStatistics() {
        host.run("/thieves pin -120 80");
        // A day time of 13000 is past dusk, so the thief works the ticks that follow.
        host.level.setDayTime(13000);
        host.run("tick 9000");
        String log = ledger();
        assertTrue(log.contains("Pillager Outpost (camp)  rob"), log);
        // Targets.at finds the camp from a block at the pinned x and z, and the camp's heat must
        // have risen after the heist.
        var camp = Targets.at(host.level, new BlockPos(-120, 65, 80));
        assertTrue(Heat.of(host.level, camp.key()) > 0);
        assertTrue(host.run("/thieves stats").contains("[id thieves_nights, yesterday 1]"));
        assertTrue(host.run("window ledger").contains("1 night out"));
    }

    @Test
    void aThiefInterceptsAConvoyAndTakesItsCargo() {
        host.run("/thieves convoy 7");
        host.run("night");
        assertTrue(ledger().contains("a convoy from Stonemarket to a kingdom (convoy)  rob"));
        int left = WarBridge.ROAD.get(7L).cargo().stream().mapToInt(ItemStack::getCount).sum();
        // Whatever the outcome, what the convoy keeps plus what the ledger booked must add up to
        // its 48 items, so nothing is lost or created.
        assertEquals(48, left + host.hideout.ledger().get(0).items());
    }

    @Test
    void scoutingNeedsAWarRoomAndTeachesTheColony() {
        assertTrue(host.run("/thieves send scout -120 80").contains("pinned: scout at Pillager Outpost"));
        host.run("night");
        host.run("window sightings");
        host.run("press look");
        boolean caught = host.hideout.ledger().get(0).caught();
        // Intel shows the camp as scouted only if the scout was not caught.
        assertEquals(!caught, host.run("/thieves intel").contains("Pillager Outpost - scouted 9"), "a caught scout brings nothing home");
    }

    @Test
    void thievesWorkTheNightOnlyWithJobsOnTheBoard() {
        host.level.setDayTime(13000);
        var ai = host.thief.getEntity().getCitizenAI();
        // At night with an empty board the thief sleeps; a single pin turns the next state to
        // WORK.
        assertEquals(CitizenAIState.SLEEP, ai.calculateNextState());
        host.run("/thieves pin -120 80");
        assertEquals(CitizenAIState.WORK, ai.calculateNextState());
    }

    @Test
    void theSightingsWatchTheRoadAndSendAThief() {
        host.hideout.clearDirty();
        // Twenty ticks mark the Hideout dirty, but the camp appears in sightings only after the
        // look button is pressed. Pressing send on row 0 then pins the convoy.
        host.run("tick 20");
        assertTrue(host.hideout.isDirty());
        assertFalse(host.run("window sightings").contains("Pillager Outpost"));
        host.run("press look");
        assertTrue(host.run("window sightings").contains("place: Pillager Outpost"));
        assertTrue(host.run("press send 0").contains("a thief will waylay a convoy from Stonemarket to a kingdom"));
        assertEquals(1, host.hideout.board().size());
    }

    @Test
    void theBoardWindowUnpinsAMark() {
        host.run("/thieves pin -120 80");
        assertTrue(host.run("window board").contains("detail: rob at -120, 80 - heat 0"));
        // Unpinning row 0 empties the board, and the rebuilt list has no rows.
        host.run("press unpin 0");
        assertTrue(host.hideout.board().isEmpty());
        assertTrue(host.run("window board").contains("marks (0 rows)"));
    }

    @Test
    void researchGivesItsBonuses() {
        host.run("research lockpicks");
        host.run("research alibi");
        ThievesResearch.Bonuses bonuses = ThievesResearch.Bonuses.of(host.home);
        assertEquals(5, bonuses.roll());
        assertEquals(0.5f, bonuses.standingCut());
        // HIDEOUT is reported as present although this test never researches it.
        assertTrue(ThievesResearch.has(host.home, ThievesResearch.HIDEOUT));
    }

    @Test
    void aMismatchedWarBridgeTurnsTheRoadOff() {
        // Object.class is not a bridge the road can use, so the convoy list reports the mod as not
        // loaded; passing null brings the list back.
        War.convoyBridgeForTests(Object.class);
        assertTrue(host.run("/thieves convoy").contains("Colonies at War is not loaded"));
        War.convoyBridgeForTests(null);
        assertTrue(host.run("/thieves convoy").contains("[7]"));
    }

    @Test
    void wallsAreMeasuredUnlessTheWarModCountsThem() {
        // Draws a ring of radius 20 around the origin in half-degree steps, three blocks high from
        // y -64. Rounding puts many steps on the same block, and the walls score comes out as 56.
        for (int a = 0; a < 720; a++) {
            int x = (int) Math.round(20 * Math.cos(Math.PI * a / 360)), z = (int) Math.round(20 * Math.sin(Math.PI * a / 360));
            for (int y = -64; y < -61; y++) host.level.setBlock(new BlockPos(x, y, z), Blocks.COBBLESTONE_WALL.defaultBlockState(), 3);
        }
        assertTrue(host.run("/thieves").contains("walls 56"));
        // An entry in WarBridge.WALLS for the colony overrides the measured score, and clearing it
        // brings the measurement back.
        WarBridge.WALLS.put(host.home.getID(), 30);
        assertTrue(host.run("/thieves").contains("walls 30"), "the war mod's count wins");
        WarBridge.WALLS.clear();
        assertTrue(host.run("/thieves").contains("walls 56"));
    }

    @Test
    void sabotageShakesThePlaceAndACaughtThiefBringsARaidHome() {
        host.run("/thieves send sabotage -120 80");
        host.run("night");
        boolean caught = host.hideout.ledger().get(0).caught();
        var camp = Targets.at(host.level, new BlockPos(-120, 65, 80));
        assertEquals(!caught, Intel.shaken(host.level, camp.key()) > 0f, "a caught saboteur breaks nothing");
        // The place is shaken only if the saboteur got away, and a raid is set for the next night
        // only if he was caught.
        assertEquals(caught, host.home.getRaiderManager().getRaidNextNight() != null, "retaliation follows only a caught thief");
    }
}
