/*
 * Checks the rules under the jobs by calling their static helpers directly: heist odds, convoy
 * stacks and range, convoy id text, research bonuses and the take. Only the last two need a world,
 * and they build it from a bare MinecraftServer rather than an ExampleHost.
 */
package me.miretia.thieves;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.ColonyManager;
import me.miretia.thieves.colony.ThievesResearch;
import me.miretia.thieves.job.Heist;
import me.miretia.thieves.job.Interception;
import me.miretia.thieves.job.Outcome;
import me.miretia.thieves.target.Carrier;
import me.miretia.thieves.target.ConvoyIds;
import me.miretia.thieves.target.Convoys;
import me.miretia.thieves.loot.Take;
import me.miretia.thieves.target.Target;
import me.miretia.thieves.target.TargetKind;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on. */
class RulesTest {

    @Test
    void heistOddsAreOneDieForTheRollAndThePreview() {
        // Each pair goes to both methods: the three chances must sum to 1, and the preview must
        // equal the first chance. At 200 against 0 the first chance is 1, and at 0 against 200 the
        // third is.
        for (int[] duel : new int[][] {{40, 10}, {20, 20}, {5, 60}, {0, 0}}) {
            float[] chances = Heist.chances(duel[0], duel[1]);
            assertEquals(1f, chances[0] + chances[1] + chances[2], 1e-5f);
            assertEquals(chances[0], Heist.prospect(duel[0], duel[1]), 1e-5f);
        }
        assertEquals(1f, Heist.chances(200, 0)[0]);
        assertEquals(1f, Heist.chances(0, 200)[2]);
    }

    @Test
    void aConvoyGivesStacksByOutcomeAndABirdOneAtMost() {
        assertEquals(5, Interception.stacksFor(Outcome.CLEAN, 16, 3));
        assertEquals(2, Interception.stacksFor(Outcome.SPOTTED, 16, 3));
        // Negative inputs still give a spotted job 1 stack.
        assertEquals(1, Interception.stacksFor(Outcome.SPOTTED, -4, -1));
        assertEquals(0, Interception.stacksFor(Outcome.CAUGHT, 16, 3));
        // With the eagle carrier, a clean job that would otherwise give 5 stacks gives 1.
        assertEquals(1, Interception.stacksFor(Carrier.EAGLE, Outcome.CLEAN, 16, 3));
        assertEquals(240, Convoys.range(3));
        assertEquals(160, Convoys.range(0));
    }

    @Test
    void convoyIdsReadBackWhatTheTableShows() {
        // FIRST_ID + 2 shows as c3. Parsing trims spaces and takes a leading # and an upper-case
        // C, while a bare 7 comes back as 7 itself.
        assertEquals("c3", ConvoyIds.show(ConvoyIds.FIRST_ID + 2));
        assertEquals(ConvoyIds.FIRST_ID + 2, ConvoyIds.parse(" #C3 "));
        assertEquals(7L, ConvoyIds.parse("7"));
        for (String bad : new String[] {"0", "c", "c0", "-3", "7x", "1234567890123456789", null}) {
            // Every rejected text, null included, parses to 0, so 0 means no id.
            assertEquals(0L, ConvoyIds.parse(bad), bad);
        }
    }

    @Test
    void researchBonusesAreRoundedAndTheCutsCapped() {
        Colony colony = ColonyManager.INSTANCE.createColony(new MinecraftServer().overworld(), BlockPos.ZERO, "Test", null);
        var effects = colony.getResearchManager().getResearchEffects();
        effects.applyEffect(ThievesResearch.LOCKPICKS, 2.5);
        effects.applyEffect(ThievesResearch.FENCE, 2.4);
        effects.applyEffect(ThievesResearch.COLD_TRAIL, 0.9);
        effects.applyEffect(ThievesResearch.ALIBI, -0.2);
        effects.applyEffect(ThievesResearch.BACK_ROADS, 0.3);
        // The applied 2.5, 2.4, 0.9, -0.2 and 0.3 are expected back in the record as 3, 2, 0.75, 0
        // and 0.3. A null colony gives NONE.
        assertEquals(new ThievesResearch.Bonuses(3, 2, 0.75f, 0f, 0.3f), ThievesResearch.Bonuses.of(colony));
        assertEquals(ThievesResearch.Bonuses.NONE, ThievesResearch.Bonuses.of(null));
    }

    @Test
    void theTakeRollsMoreAndLuckierWithQuality() {
        var level = new MinecraftServer().overworld();
        var camp = Target.ofStructure(TargetKind.CAMP, level.dimension(), new BlockPos(5, 0, 5), "Camp",
            ResourceLocation.parse("minecraft:pillager_outpost"));
        // The same seed makes both rolls repeatable: quality 0 gives 1 stack and quality 1 gives
        // 18.
        assertEquals(1, Take.roll(level, camp, 0f, 0, RandomSource.create(1L)).size());
        assertEquals(18, Take.roll(level, camp, 1f, 0, RandomSource.create(1L)).size());
    }
}
