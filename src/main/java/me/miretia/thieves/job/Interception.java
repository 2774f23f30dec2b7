/*
 * Settles a heist against a convoy on the road. intercept checks that the target is a convoy that
 * Convoys can still find and War still has an escort record for, then reads its assessment live,
 * softened by intel, and rolls the heist on that reading. When the outcome keeps loot, stacksFor
 * sets how many stacks are taken and War.robConvoy supplies the items, so the cargo comes from the
 * convoy itself.
 */
package me.miretia.thieves.job;

import com.minecolonies.api.colony.IColony;

import java.util.ArrayList;
import java.util.List;

import me.miretia.thieves.assess.Assessment;
import me.miretia.thieves.compat.War;
import me.miretia.thieves.intel.Intel;
import me.miretia.thieves.target.Carrier;
import me.miretia.thieves.target.Convoys;
import me.miretia.thieves.target.Target;
import me.miretia.thieves.target.TargetKind;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/**
 * Robbing a convoy on the road. Unlike other heists, the loot is taken from the live convoy through {@link War} rather than
 * rolled from a loot table.
 */
public final class Interception {

  private Interception() {
  }

  /** the result of an interception; {@link #empty()} when there was no convoy to rob. */
  public record Result(Outcome outcome, List<ItemStack> take, Assessment there) {

    /**
     * Each call builds a new list, so callers may add to take without sharing it.
     */
    static Result empty() {
      return new Result(Outcome.EMPTY, new ArrayList<>(), Assessment.NOTHING);
    }
  }

  /**
   * Rolls the {@code heist} against its convoy, if the convoy can still be found from {@code hideout} and still has an escort
   * record, and takes cargo from it when the outcome keeps loot. {@code learnedRoll} is added to the roll, {@code learnedLoot} to
   * the hideout level when counting stacks.
   */
  public static Result intercept(ServerLevel level, Heist heist, BlockPos hideout, int hideoutLevel,
      IColony mine, int learnedRoll, int learnedLoot, RandomSource random) {
    Target target = heist.target();
    // A target that is not a convoy, or carries no convoy id, returns EMPTY without rolling or
    // touching the convoy.
    if (target.kind() != TargetKind.CONVOY || target.convoy() == 0L) return Result.empty();

    // the convoy must still be found, and still be known to the war, or there is nothing to rob
    var there = Convoys.find(level, hideout, hideoutLevel, mine, target.convoy());
    if (there == null || War.convoyEscort(level, target.convoy()) < 0) return Result.empty();

    // a target recorded as a plain convoy takes the carrier kind seen now
    Target live = there.kind() == Carrier.CONVOY || target.carrierKind() != Carrier.CONVOY
        ? target : target.withCarrier(there.kind());

    // the live reading, softened by what intel knows of the target
    Assessment reading = Assessment.of(level, live).softenedBy(
        Intel.known(level, target.key()), Intel.shaken(level, target.key()));

    // The roll uses the skill and hideout level captured in the heist; the hideoutLevel passed in
    // is only handed to Convoys.find.
    Outcome outcome = heist.roll(reading, random, learnedRoll);
    List<ItemStack> take = new ArrayList<>();
    if (outcome.keepsLoot()) {
      // Example: a clean take at hideout level 4, learnedLoot 0 and skill 16 counts 2 + 2 + 2 = 6
      // stacks, or 1 if the live carrier is a bird.
      int stacks = stacksFor(live.carrierKind(), outcome, heist.skill(), heist.hideoutLevel() + learnedLoot);
      take.addAll(War.robConvoy(level, target.convoy(), stacks));
    }
    // The reading is returned even when nothing was taken, and take stays empty on CAUGHT.
    return new Result(outcome, take, reading);
  }

  /** how many cargo stacks the thief takes from a plain convoy. */
  public static int stacksFor(Outcome outcome, int skill, int hideoutLevel) {
    return stacksFor(Carrier.CONVOY, outcome, skill, hideoutLevel);
  }

  /** as above, for the given carrier; a bird carrier yields at most one stack. */
  public static int stacksFor(Carrier carrier, Outcome outcome, int skill, int hideoutLevel) {
    int most = stacks(outcome, skill, hideoutLevel);
    return carrier.bird() ? Math.min(1, most) : most;
  }

  /**
   * Stacks taken for an outcome: a clean take grows with hideout level and skill, a spotted one gets half of that (at least one),
   * anything else none.
   */
  private static int stacks(Outcome outcome, int skill, int hideoutLevel) {
    // Negative level or skill count as zero, so the least clean take is 2 stacks and the least
    // spotted one 1; halving rounds down, so 5 becomes 2.
    int clean = 2 + Math.max(0, hideoutLevel) / 2 + Math.max(0, skill) / 8;
    if (outcome == Outcome.CLEAN) return clean;
    if (outcome == Outcome.SPOTTED) return Math.max(1, clean / 2);
    return 0;
  }
}
