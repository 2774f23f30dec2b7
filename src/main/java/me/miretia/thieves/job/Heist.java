/*
 * Times a thief's errand and decides how it ends. begin turns the distance from the hideout into a
 * leave tick and a due tick, and the timing methods answer from those two ticks alone. roll sets
 * what the thief brings against what the target demands and adds a uniform luck draw whose width
 * comes from swing. chances and prospect count the same die faces, so the odds they report match
 * the odds rolled. quality turns a kept outcome into a loot factor, and save and load carry the
 * record through a CompoundTag.
 */
package me.miretia.thieves.job;

import me.miretia.thieves.assess.Assessment;
import me.miretia.thieves.target.Job;
import me.miretia.thieves.target.Target;
import me.miretia.thieves.target.TargetKind;
import me.miretia.thieves.target.Work;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;

/**
 * An active errand. It carries the target, the commissioned {@link Work}, when the thief left and when he is due back, and the
 * thief's skill and hideout level captured at departure, so the outcome is rolled on the values the errand started with. For
 * works that do not {@linkplain Work#loot loot}, the loot is skipped.
 */
public record Heist(Target target, Work work, long leftAt, long dueAt, int skill, int hideoutLevel) {

  /**
   * Keys of the tag written by save and read by load; renaming one means heists saved earlier no
   * longer read that field back.
   */
  private static final String TAG_TARGET = "target";
  private static final String TAG_WORK = "work";
  private static final String TAG_LEFT = "left";
  private static final String TAG_DUE = "due";
  private static final String TAG_SKILL = "skill";
  private static final String TAG_LEVEL = "level";

  /** the shortest road leg to a convoy, in ticks. */
  private static final long ROAD_LEAST = 200L;

  /**
   * The outcome bands, as fractions of the {@linkplain #swing swing}: a margin of {@code CLEAN_AT * swing} or better is a clean
   * success, a margin of {@code -CAUGHT_AT * swing} or worse is a capture, and the band between is a success that was spotted.
   * {@link #roll} and {@link #chances} use the same cuts.
   */
  private static final float CLEAN_AT = 0.25F;
  private static final float CAUGHT_AT = 0.6F;

  /** The fraction of {@code (brings + demands)} that {@link #roll} takes as the luck at stake, and its floor. */
  private static final float LUCK = 0.35F;
  /**
   * For example, mine 20 and theirs 30 give round(50 * 0.35) = 18, so the floor lifts the swing to
   * 24.
   */
  private static final int LEAST_LUCK = 24;

  /** the outbound leg, straight-line: one minute per 200 blocks, kept between 3 and 20 minutes. */
  public static long travelTicks(BlockPos from, BlockPos to) {
    double blocks = Math.sqrt(from.distSqr(to));
    // Math.round rounds half up, so 100 blocks give 1 minute and 1000 blocks give 5; the clamp
    // then lifts 1 to 3, giving 3600 ticks.
    long minutes = Math.round(blocks / 200.0);
    return Math.max(3L, Math.min(20L, minutes)) * 1200L;
  }

  /** the road leg to a convoy: one minute per 200 blocks, with no upper cap and floored at {@link #ROAD_LEAST}. */
  public static long roadTicks(BlockPos from, BlockPos to) {
    double blocks = Math.sqrt(from.distSqr(to));
    // Ticks come from the exact distance, not whole minutes: 100 blocks give 600 ticks, while 10
    // blocks give 60 and are lifted to 200.
    return Math.max(ROAD_LEAST, Math.round(blocks / 200.0 * 1200.0));
  }

  /** Starts a robbery of {@code target} at {@code now}, with no shortened travel. */
  public static Heist begin(Target target, BlockPos from, long now, int skill, int hideoutLevel) {
    return begin(new Job(target, Work.ROB), from, now, skill, hideoutLevel, 0F);
  }

  /**
   * Starts the given job at {@code now}. The errand's length is the leg there and back, shortened by {@code travelCut} and scaled
   * by the kind of work, and never less than a minute.
   */
  public static Heist begin(Job job, BlockPos from, long now, int skill, int hideoutLevel, float travelCut) {
    long leg = job.target().kind() == TargetKind.CONVOY
        ? roadTicks(from, job.target().pos())
        : travelTicks(from, job.target().pos());
    // A travelCut of 0.25 on a 6000-tick leg leaves 4500 ticks; a cut of 1 or more leaves zero or
    // less, which the one-minute floor below absorbs.
    long there = Math.round(leg * (1F - travelCut));
    Work work = job.work();
    float pace = switch (work) {
      case SCOUT -> 0.75F;
      case SABOTAGE -> 1.2F;
      default -> 1F;
    };
    // Continuing the example, a scout trip lasts round(4500 * 2 * 0.75) = 6750 ticks.
    long away = Math.max(1200L, Math.round(there * 2L * pace));  // out and back
    return new Heist(job.target(), job.work(), now, now + away, skill, hideoutLevel);
  }

  /** the same errand against another target. */
  public Heist withTarget(Target now) {
    return new Heist(now, work, leftAt, dueAt, skill, hideoutLevel);
  }

  public boolean due(long now) {
    return now >= dueAt;
  }

  /** the halfway mark, when the thief reaches the target. */
  public long reachesAt() {
    return leftAt + (dueAt - leftAt) / 2L;
  }

  public boolean there(long now) {
    return now >= reachesAt();
  }

  /**
   * How far along the errand is, from {@code 0} leaving the hideout to {@code 1} returned. Clamped at both ends, so it is safe to
   * call with any time.
   */
  public float progress(long now) {
    // The span is floored at 1 so an errand whose due tick equals its leave tick divides by one
    // rather than zero.
    long span = Math.max(1L, dueAt - leftAt);
    return Math.max(0F, Math.min(1F, (float) (now - leftAt) / span));
  }

  /** Rolls the outcome against {@code against} with no learned bonus. */
  public Outcome roll(Assessment against, RandomSource random) {
    return roll(against, random, 0);
  }

  /**
   * Rolls the outcome against {@code against}, on the skill and hideout level captured at departure; {@code learnedRoll} is a flat
   * bonus added to what the thief brings. Returns the outcome kind only.
   */
  public Outcome roll(Assessment against, RandomSource random, int learnedRoll) {
    int mine = brings(skill, hideoutLevel, learnedRoll);
    int theirs = demands(against, target.kind(), work);
    int swing = swing(mine, theirs);
    // nextInt(swing + 1) gives 0..swing and subtracting swing / 2 centres it, so with swing 25 the
    // luck runs from -12 to 13.
    int margin = (mine - theirs) + random.nextInt(swing + 1) - swing / 2;   // a uniform draw centred on the edge
    // With swing 25 a clean result needs a margin of round(6.25) = 6, and a margin of -15 or below
    // falls through to CAUGHT.
    if (margin >= Math.round(swing * CLEAN_AT)) return Outcome.CLEAN;
    if (margin > -Math.round(swing * CAUGHT_AT)) return Outcome.SPOTTED;
    return Outcome.CAUGHT;
  }

  /** what the thief brings to a job; linear, so it compares directly with what the job {@linkplain #demands demands}. */
  public static int brings(int skill, int hideoutLevel, int learnedRoll) {
    return skill * 2 + hideoutLevel * 6 + learnedRoll;
  }

  /** what {@code kind} of target and {@code work} demand, given the target's {@linkplain Assessment#vigilance vigilance}. */
  public static int demands(Assessment against, TargetKind kind, Work work) {
    return Math.round(against.vigilance() * kind.difficulty() * work.difficulty());
  }

  /**
   * The width of the luck the dice roll over: a fixed fraction of {@code mine + theirs}, floored at {@link #LEAST_LUCK} so small
   * jobs still carry some luck.
   */
  public static int swing(int mine, int theirs) {
    return Math.max(LEAST_LUCK, Math.round((mine + theirs) * LUCK));
  }

  /** The odds of a {@link Outcome#CLEAN} result, worked out on the same die {@link #roll} uses. */
  public static float prospect(int mine, int theirs) {
    int swing = swing(mine, theirs);
    // needed is the smallest centred luck that reaches the clean cut; with mine 32, theirs 40 and
    // swing 25 it is 6 + 8 = 14.
    int needed = Math.round(swing * CLEAN_AT) - (mine - theirs);
    int best = swing - swing / 2;
    // Counts faces from needed up to the best face, with needed raised to the lowest face; in the
    // example the best face is 13, so lucky is 0, and the clamp turns any negative count into zero
    // odds.
    int lucky = best - Math.max(needed, -swing / 2) + 1;
    return Math.max(0F, Math.min(1F, (float) lucky / (swing + 1)));
  }

  /**
   * The odds of each outcome as {@code [clean, spotted, caught]}, counted over every face of the die with {@link #roll}'s cuts; the
   * three sum to {@code 1}.
   */
  public static float[] chances(int mine, int theirs) {
    int swing = swing(mine, theirs);
    int clean = 0;
    int caught = 0;
    // Walks every face exactly as roll draws it; for mine 32 and theirs 40 the margins run from
    // -20 to 5, so six faces are caught, none clean and 20 of 26 spotted.
    for (int luck = 0; luck <= swing; luck++) {
      int margin = (mine - theirs) + luck - swing / 2;
      if (margin >= Math.round(swing * CLEAN_AT)) clean++;
      else if (margin <= -Math.round(swing * CAUGHT_AT)) caught++;
    }
    float draws = swing + 1;
    return new float[]{clean / draws, (draws - clean - caught) / draws, caught / draws};
  }

  /**
   * A clean base of 0.75 or a spotted base of 0.45 is scaled by 0.40 plus wealth over 100: wealth
   * 50 on a clean job gives 0.75 * 0.9 = 0.675, wealth 100 gives 1.05, capped to 1.
   */
  public float quality(Assessment against, Outcome outcome) {
    if (!outcome.keepsLoot() || !work.loot()) return 0F;  // no loot kept, or work that takes none
    float base = outcome == Outcome.CLEAN ? 0.75F : 0.45F;
    float wealth = 0.40F + (against.wealth() / 100F);
    return Math.max(0.10F, Math.min(1F, base * wealth));
  }

  public CompoundTag save() {
    CompoundTag tag = new CompoundTag();
    tag.put(TAG_TARGET, target.save());
    tag.putString(TAG_WORK, work.id());
    tag.putLong(TAG_LEFT, leftAt);
    tag.putLong(TAG_DUE, dueAt);
    tag.putInt(TAG_SKILL, skill);
    tag.putInt(TAG_LEVEL, hideoutLevel);
    return tag;
  }

  public static Heist load(CompoundTag tag) {
    Target target = Target.load(tag.getCompound(TAG_TARGET));
    // A target that cannot be loaded makes the whole heist unreadable, so callers get null and
    // must handle it.
    if (target == null) return null;
    // Tags written without a work entry load as a robbery.
    Work work = tag.contains(TAG_WORK) ? Work.byId(tag.getString(TAG_WORK)) : Work.ROB;
    return new Heist(target, work, tag.getLong(TAG_LEFT), tag.getLong(TAG_DUE),
        tag.getInt(TAG_SKILL), tag.getInt(TAG_LEVEL));
  }
}
