/*
 * Runs a MineColonies citizen who works at a Hideout through the states registered in the
 * constructor: choosing a job, slipping out, being away, and coming home. decide takes a job from
 * the Hideout's board, or scouts one, and wraps it in a Heist stored on the JobThief. The later
 * states read that heist back, and the thief's invisibility shows whether he has already left.
 * While he is away, the outcome and take are rolled and kept on the job: when the heist is due, or
 * for a convoy when he reaches the road. On return he is put back at the Hideout and the night is
 * booked through reckon. The take then goes into his inventory, the heist, outcome and take are
 * cleared, and a dump is requested.
 */
package me.miretia.thieves.ai;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.managers.interfaces.IRaiderManager;
import com.minecolonies.api.entity.ai.JobStatus;
import com.minecolonies.api.entity.ai.statemachine.AITarget;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.entity.ai.statemachine.tickratestatemachine.IStateSupplier;
import com.minecolonies.api.entity.citizen.Skill;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.api.util.MessageUtils;
import com.minecolonies.core.colony.buildings.modules.BuildingStatisticsModule;
import com.minecolonies.core.entity.ai.workers.AbstractEntityAIBasic;
import com.minecolonies.core.util.TeleportHelper;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import me.miretia.thieves.Counts;
import me.miretia.thieves.Thieves;
import me.miretia.thieves.ThievesConfig;
import me.miretia.thieves.assess.Assessment;
import me.miretia.thieves.colony.BuildingHideout;
import me.miretia.thieves.colony.JobThief;
import me.miretia.thieves.colony.ThievesResearch;
import me.miretia.thieves.compat.War;
import me.miretia.thieves.intel.Intel;
import me.miretia.thieves.job.Heist;
import me.miretia.thieves.job.Interception;
import me.miretia.thieves.job.Outcome;
import me.miretia.thieves.loot.Take;
import me.miretia.thieves.target.Carrier;
import me.miretia.thieves.target.Convoys;
import me.miretia.thieves.target.Heat;
import me.miretia.thieves.target.Job;
import me.miretia.thieves.target.Scout;
import me.miretia.thieves.target.Target;
import me.miretia.thieves.target.TargetKind;
import me.miretia.thieves.target.Work;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * Work AI of the thief.
 *
 * <p>He takes a job from the Hideout's board, or scouts one himself by night,
 * goes out unseen, and comes back with whatever he took.</p>
 */
public class EntityAIWorkThief extends AbstractEntityAIBasic<JobThief, BuildingHideout>
{
    /**
     * Ticks between runs of each working state. IDLE uses a quarter of it, 10 ticks, before going
     * back to START_WORKING, and the blocked-walk log multiplies it by WALK_ATTEMPTS to report the
     * time spent.
     */
    private static final int TICK_DELAY = 40;
    /**
     * Failed walks toward the Hideout that slipOut allows before it puts the job back. At one try
     * per 40 ticks that is 90 × 40 = 3600 ticks.
     */
    private static final int WALK_ATTEMPTS = 90;

    /**
     * Chat key for a blocked thief.
     */
    public static final String CHAT_BLOCKED = "com.colonist_thieves.chat.blocked";

    /**
     * Consecutive failed walks in slipOut. It is reset when he arrives, when he gives up, and each
     * time decide starts a new heist.
     */
    private int walkAttempts = 0;
    /**
     * Game time of the last scout in lookForWork. Long.MIN_VALUE means never, and lookForWork
     * tests for it before doing any subtraction.
     */
    private long scoutedAt = Long.MIN_VALUE;
    /**
     * Minimum number of ticks between two scouts.
     */
    private static final long SCOUT_EVERY = 1200L;
    private long idleSaidAt = Long.MIN_VALUE;

    /**
     * Whether convoys wait for the dark like every other job.
     */
    private static final boolean CONVOYS_WAIT_FOR_DARK = false;

    /**
     * The odds below which a careful thief will not take a job on his own
     * (see {@link BuildingHideout#caution()}).
     */
    private static final float CAREFUL_ENOUGH = 0.25F;

    /**
     * Each target maps a state to the method run in it and the ticks between runs. The
     * intersection cast with Serializable makes each lambda or method reference serializable. The
     * nether-trip states are reused as leaving, being away and returning on a heist.
     */
    public EntityAIWorkThief(@NotNull final JobThief job)
    {
        super(job);

        super.registerTargets(
            new AITarget<>(AIWorkerState.IDLE, (IStateSupplier<IAIState> & Serializable) () -> AIWorkerState.START_WORKING, TICK_DELAY / 4),
            new AITarget<>(AIWorkerState.START_WORKING, (IStateSupplier<IAIState> & Serializable) this::decide, TICK_DELAY),
            new AITarget<>(AIWorkerState.NETHER_LEAVE, (IStateSupplier<IAIState> & Serializable) this::slipOut, TICK_DELAY),
            new AITarget<>(AIWorkerState.NETHER_AWAY, (IStateSupplier<IAIState> & Serializable) this::away, TICK_DELAY),
            new AITarget<>(AIWorkerState.NETHER_RETURN, (IStateSupplier<IAIState> & Serializable) this::comeHome, TICK_DELAY)
        );

        worker.setCanPickUpLoot(true);
    }

    /**
     * Ties this AI to the Hideout, which is why building is cast to BuildingHideout throughout.
     */
    @Override
    public Class<BuildingHideout> getExpectedBuildingClass()
    {
        return BuildingHideout.class;
    }

    /**
     * One action per dump: the single incrementActionsDoneAndDecSaturation in comeHome is enough
     * to reach the dumping threshold.
     */
    @Override
    protected int getActionsDoneUntilDumping()
    {
        return 1;
    }

    /**
     * Go out, if there is anything to go out for.
     */
    private IAIState decide()
    {
        // Finish what was started. A heist is a walk, not an instant.
        if (job.getHeist() != null)
        {
            // Invisibility is set only once he has slipped out through gone(true). A visible thief
            // with a heist must still reach the Hideout first, while a hidden one resumes being
            // away.
            return worker.isInvisible() ? AIWorkerState.NETHER_AWAY : AIWorkerState.NETHER_LEAVE;
        }

        final Job next;
        // By day only convoy jobs that willing accepts are drawn. When there are none he idles
        // here, so scouting through lookForWork only happens at night.
        if (!isNight())
        {
            // A convoy is a thing that crosses, and crosses once. Everything
            // else waits for the dark.
            next = building.takeJob(j -> j.target().kind() == TargetKind.CONVOY && willing(j));

            if (next == null)
            {
                job.setStatusLine("waiting for dark");
                return AIWorkerState.IDLE;
            }
        }
        else
        {
            // At night any job on the board can be taken if willing accepts it.
            next = building.takeJob(this::willing);
        }

        // The board comes first; lookForWork is asked only when the board gave nothing.
        final Job job = next != null ? next : lookForWork();
        if (job == null)
        {
            this.job.setStatusLine(building.auto()
                                                ? "nothing worth robbing tonight"
                                                : "no marks on the board");

            // INFO, at most once in a while, because this is the line to read
            // when a thief "does nothing": board, mode, rest and caution, and
            // what he thinks of each job on the board.
            if (idleSaidAt == Long.MIN_VALUE || world.getGameTime() - idleSaidAt > 600L)
            {
                idleSaidAt = world.getGameTime();
                Thieves.LOGGER.info("[thief] {} finds nothing: board {}, mode {}, rested {}, caution {}",
                    name(), building.board().size(),
                    building.mode(),
                    building.rested(world.getGameTime()),
                    building.caution());

                for (final Job on : building.board())
                {
                    Thieves.LOGGER.info("[thief]   on the board: {} ({}) to {} - willing {}",
                        on.target().name(), on.target().kind().id(), on.work().id(),
                        willing(on));
                }
            }
            return AIWorkerState.IDLE;
        }

        // Settle where a convoy is on the road before he goes out.
        final Job rolled = Convoys.onTheRoad(world, job, building.getPosition(),
            building.getBuildingLevel(), colony());

        // The heist is built from the current game time, the thief's skill, the Hideout level and
        // the research travel cut. dueAt minus leftAt, logged below, is the length of the trip.
        final long now = world.getGameTime();
        final ThievesResearch.Bonuses learned = ThievesResearch.Bonuses.of(colony());
        final Heist heist = Heist.begin(rolled, building.getPosition(), now,
            skill(), building.getBuildingLevel(), learned.travelCut());
        this.job.setHeist(heist);
        building.wentOut(now);
        this.job.setStatusLine("taking " + rolled.describe());

        Thieves.LOGGER.info("[thief] {} takes {} ({} at a {}), due back in {} ticks",
            name(), rolled.describe(), rolled.work().id(), rolled.target().kind().id(), heist.dueAt() - heist.leftAt());

        // A new heist starts slipOut with a clean count of walk failures.
        walkAttempts = 0;
        return AIWorkerState.NETHER_LEAVE;
    }

    /**
     * The board is empty. Go hunting, if the order allows it, the hand is
     * rested, and he has not scouted too recently.
     */
    private Job lookForWork()
    {
        // Each guard that returns null sends decide down its idle path.
        if (!building.auto())
        {
            return null;
        }
        if (!building.rested(world.getGameTime()))
        {
            return null;
        }
        // The sentinel is tested first, so Long.MIN_VALUE is never subtracted from the game time.
        // Scouted at 5000, a call at 6100 (1100 ticks) returns null and a call at 6200 scouts
        // again.
        if (scoutedAt != Long.MIN_VALUE && world.getGameTime() - scoutedAt < SCOUT_EVERY)
        {
            return null;
        }
        // Stamped before the search, so a scout that finds nothing still waits the full
        // SCOUT_EVERY before the next one.
        scoutedAt = world.getGameTime();

        // Candidates are judged as robberies, the same work the returned job gets, so willing
        // prices them the way they would be done.
        final Target found =
            Scout.choose(world, building.getPosition(), j -> willing(new Job(j, Work.ROB)));

        return found == null ? null : new Job(found, Work.ROB);
    }

    /**
     * Night runs from tick 12500 to tick 23000 of the day.
     */
    private boolean isNight()
    {
        // dayTime modulo 24000 gives the tick within the current day, and both bounds are
        // inclusive. A day time of 36600 gives 12600 and counts as night, while 23001 does not.
        final long time = world.getDayTime() % 24000L;
        return time >= 12500 && time <= 23000;
    }

    /**
     * Would the owner of this hand take the job?
     *
     * <p>"Bold" takes anything. "Quiet" refuses a diplomatic target. Only on
     * "careful" is there a reading: the odds this hand has against what is
     * known about the place, and whether they are decent.</p>
     */
    private boolean willing(final Job job)
    {
        final Target target = job.target();
        final String caution = building.caution();

        // Each comparison starts from the literal, so a null setting falls through to the final
        // true. Bold accepts, quiet rejects only diplomatic targets, and any other setting also
        // accepts, including quiet on a non-diplomatic target.
        if ("com.colonist_thieves.setting.caution.bold".equals(caution))
        {
            return true;
        }
        if ("com.colonist_thieves.setting.caution.quiet".equals(caution) && target.kind().diplomatic())
        {
            return false;
        }
        if ("com.colonist_thieves.setting.caution.careful".equals(caution))
        {
            // The read prices the place with what the hand has learned, as
            // it will be priced when he goes.
            final Assessment there = reading(target);
            // Toughness comes from research, and skill and Hideout level feed what the thief
            // brings. Heist.prospect weighs that against what the place demands for this kind and
            // work. Odds of 0.2 are refused, while 0.25 or more are taken.
            final int toughness = ThievesResearch.Bonuses.of(colony()).roll();
            final double odds = Heist.prospect(Heist.brings(skill(), building.getBuildingLevel(), toughness),
                Heist.demands(there, target.kind(), job.work()));
            return odds >= CAREFUL_ENOUGH;
        }
        return true;
    }

    /**
     * The place as assessed, softened by what is known about it and by any
     * sabotage done there.
     */
    private Assessment reading(final Target target)
    {
        // The raw assessment is softened by Intel's known and shaken readings, both looked up by
        // the target's key.
        final Assessment raw = Assessment.of(world, target);
        return raw.softenedBy(Intel.known(world, target.key()), Intel.shaken(world, target.key()));
    }

    /** Agility first - he is here to be elsewhere quickly. */
    private int skill()
    {
        try
        {
            // Agility plus half of Adaptability, with integer division: Agility 12 and
            // Adaptability 7 give 12 + 3 = 15.
            return worker.getCitizenData().getCitizenSkillHandler().getLevel(Skill.Agility)
                + worker.getCitizenData().getCitizenSkillHandler().getLevel(Skill.Adaptability) / 2;
        }
        catch (Throwable t)
        {
            // Any failure while reading the skills, including missing citizen data, falls back to
            // a level of 5.
            return 5;
        }
    }

    /**
     * The three flags always move together. Invisibility is also what decide and comeHome test to
     * tell whether he is out, so changing it alone would change where those methods send him.
     */
    private void gone(final boolean away)
    {
        worker.setInvisible(away);
        worker.setInvulnerable(away);
        worker.setSilent(away);
    }

    private IAIState slipOut()
    {
        // With no heist there is nothing to leave for, so the cycle restarts.
        if (job.getHeist() == null)
        {
            return AIWorkerState.START_WORKING;
        }

        // Each call that does not yet reach the Hideout counts one attempt and stays in this
        // state. The 91st failure gives up.
        if (!walkToBuilding())
        {
            if (++walkAttempts > WALK_ATTEMPTS)
            {
                // Could not reach the Hideout in all those attempts. Put the
                // job back, mark him blocked, and say so once.
                building.returnJob(new Job(job.getHeist().target(), job.getHeist().work()));
                job.setHeist(null);
                job.setBlocked(true);
                job.setStatusLine("cannot reach the Hideout");
                Thieves.LOGGER.warn("[thief] {} could not reach the Hideout in {} ticks - job put back", name(), WALK_ATTEMPTS * TICK_DELAY);
                walkAttempts = 0;
                return AIWorkerState.IDLE;
            }
            return getState();
        }

        // Arriving resets the count and clears the blocked flag before he is hidden.
        walkAttempts = 0;
        job.setBlocked(false);
        // From here he stays invisible, invulnerable and silent until comeHome brings him back to
        // the Hideout.
        gone(true);

        job.setStatusLine("out on " +
            new Job(job.getHeist().target(), job.getHeist().work()).describe());
        Thieves.LOGGER.info("[thief] {} slips out of the Hideout", name());

        return AIWorkerState.NETHER_AWAY;
    }

    /**
     * Away until the heist is due. The citizen does not walk there - he is
     * hidden, the job is rolled when it is due, and he comes back.
     */
    private IAIState away()
    {
        // With no heist left he is made visible again before restarting, so he does not stay
        // hidden.
        if (job.getHeist() == null)
        {
            gone(false);
            return AIWorkerState.START_WORKING;
        }
        // Keeps him hidden for as long as this state runs, whatever made him visible.
        if (!worker.isInvisible())
        {
            gone(true);
        }

        final Heist heist = job.getHeist();

        // A convoy is met on the road, not at a place.
        if (heist.target().kind() == TargetKind.CONVOY)
        {
            // A convoy has its own timing: it is rolled when he reaches the road, not when the
            // heist is due.
            return onTheRoad(heist);
        }

        // Until the heist is due he stays in this state, rechecked every 40 ticks.
        if (!heist.due(world.getGameTime()))
        {
            return getState();
        }

        // The same research bonuses feed both the roll and the take.
        final ThievesResearch.Bonuses bonuses = ThievesResearch.Bonuses.of(colony());
        final Assessment place = reading(heist.target());

        // The outcome is stored on the job so comeHome can settle it later.
        final Outcome outcome = heist.roll(place, worker.getRandom(), bonuses.roll());
        job.setOutcome(outcome);

        // Only work that loots brings a take home, and only if he kept it.
        if (outcome.keepsLoot() && heist.work().loot())
        {
            // Take.roll gets the Hideout level plus the research loot bonus, and a quality the
            // heist derives from the place and the outcome. Takes from a colony are then capped.
            final List<ItemStack> took = Take.roll(world, heist.target(), heist.quality(place, outcome),
                building.getBuildingLevel() + bonuses.loot(), worker.getRandom());
            job.addTake(capped(took, heist.target()));
        }

        // Unless he was caught, a scout leaves what he saw behind and a
        // saboteur leaves the place set back.
        if (outcome != Outcome.CAUGHT)
        {
            // The scout records a fresh, unsoftened assessment line under the target's key, not
            // the softened reading used for the roll.
            if (heist.work() == Work.SCOUT)
            {
                Intel.scouted(world, heist.target().key(), Assessment.of(world, heist.target()).line());
            }
            else if (heist.work() == Work.SABOTAGE)
            {
                Intel.setBack(world, heist.target().key());
            }
        }

        Thieves.LOGGER.info("[thief] {} finishes {} at {} - {} - {}",
            name(), heist.work().id(), heist.target().name(), outcome.id(), place.line());

        // Outcome and take are now on the job, so the return trip starts.
        return AIWorkerState.NETHER_RETURN;
    }

    /**
     * A convoy is a place on a road.
     *
     * <p>Once he is there the interception is rolled, once; after that he
     * waits until the heist is due and comes back.</p>
     */
    private IAIState onTheRoad(Heist heist)
    {
        final long now = world.getGameTime();

        // A null outcome means the road has not been reached yet. Once it is set, later calls skip
        // to the due check, so the interception is rolled once.
        if (job.getOutcome() == null)
        {
            // He waits here until heist.there reports that he has arrived.
            if (!heist.there(now))
            {
                return getState();
            }

            // The carrier of a convoy is only known once he gets there;
            // settle it and keep it on the heist.
            Target target = heist.target();

            // CONVOY as a carrier is a placeholder until arrival. The real traveller kind is
            // looked up through War, and if it differs, a copy of the target with that carrier
            // replaces the heist on the job, so reckon and the messages see the real carrier.
            if (target.carrierKind() == Carrier.CONVOY)
            {
                final Carrier real =
                        Carrier.byId(War.travellerKind(world, target.convoy()));

                if (real != Carrier.CONVOY)
                {
                    heist = heist.withTarget(target.withCarrier(real));
                    job.setHeist(heist);
                }
            }

            final ThievesResearch.Bonuses bonuses = ThievesResearch.Bonuses.of(colony());
            // Interception gets the Hideout position and level, the colony, both research bonuses
            // and the worker's random source. It returns the outcome, the take and the place as he
            // met it.
            final Interception.Result met = Interception.intercept(world, heist, building.getPosition(),
                building.getBuildingLevel(), colony(), bonuses.roll(), bonuses.loot(), worker.getRandom());

            job.setOutcome(met.outcome());
            job.addTake(met.take());

            // The count logged here is of stacks, while reckon books a count of items.
            Thieves.LOGGER.info("[thief] {} reaches the road for {} - {} - {} - {}",
                name(), heist.target().name(), met.outcome() == Outcome.EMPTY ? "the road was empty" : met.outcome().id(),
                Counts.plain("stack", met.take().size()), met.there().line());
        }

        // The due check uses the heist as it may have been replaced above.
        return heist.due(now)
               ? AIWorkerState.NETHER_RETURN
               : getState();
    }

    /**
     * The order caps what comes off a colony (see
     * {@link ThievesConfig#maxStacksFromPlayerColony()}). Other places pay in
     * full.
     */
    private List<ItemStack> capped(final List<ItemStack> took, final Target target)
    {
        // Only COLONY targets are capped; convoys and other kinds return the list as rolled.
        if (target.kind() != TargetKind.COLONY)
        {
            return took;
        }
        final int cap = ThievesConfig.maxStacksFromPlayerColony();
        // Keeps the first cap stacks in roll order, as a subList view. With 7 stacks and a cap of
        // 5, stacks 0 to 4 are kept.
        return took.size() <= cap ? took : took.subList(0, cap);
    }

    private IAIState comeHome()
    {
        final Heist heist = job.getHeist();
        // With no heist there is nothing to settle, so he is made visible and the cycle restarts.
        if (heist == null)
        {
            gone(false);
            return AIWorkerState.START_WORKING;
        }

        // He lands AT the hideout. What he carries may come from anywhere, but
        // he does not - so do not make him walk there from where he stands.
        if (worker.isInvisible())
        {
            // The first call while hidden only moves him to the Hideout and makes him visible,
            // then stays in this state. The next call walks the last step and settles.
            TeleportHelper.teleportCitizen(worker, world, building.getPosition());
            gone(false);
            return getState();
        }

        // While he is still walking, stay here until walkToBuilding reports arrival.
        if (!walkToBuilding())
        {
            return getState();
        }

        // A missing outcome is booked as CLEAN.
        final Outcome outcome = job.getOutcome() == null ? Outcome.CLEAN : job.getOutcome();
        // Settling must come before the take is moved, because settle counts the items still held
        // on the job.
        settle(heist, outcome);

        for (final ItemStack stack : job.getTake())
        {
            // What does not fit is dropped at his feet, not lost with the cleared take.
            if (!InventoryUtils.addItemStackToItemHandler(worker.getInventoryCitizen(), stack))
            {
                worker.spawnAtLocation(stack);
            }
        }
        job.getTake().clear();
        job.setHeist(null);
        job.setOutcome(null);
        job.setStatusLine("back at the Hideout");
        // With one action until dumping, this increment and the INVENTORY_FULL below hand the take
        // over to be dumped.
        incrementActionsDoneAndDecSaturation();

        // Let inventory full handle the dump.
        return AIWorkerState.INVENTORY_FULL;
    }

    /**
     * Book the night, and pay for being caught.
     */
    private void settle(final Heist heist, final Outcome outcome)
    {
        final ThievesResearch.Bonuses bonuses = ThievesResearch.Bonuses.of(colony());
        // Passing name() is what lets a caught thief's own colony hear of it.
        reckon(world, building, colony(), heist, outcome, countOf(job.getTake()), bonuses, name());

        // Being caught costs him 6 health and sets his job status to STUCK. If the config allows,
        // it also brings a raid on his own colony.
        if (outcome == Outcome.CAUGHT)
        {
            // A caught thief comes home hurt and stuck.
            worker.getCitizenData().setJobStatus(JobStatus.STUCK);
            worker.hurt(world.damageSources().generic(), 6.0F);

            if (ThievesConfig.retaliation())
            {
                retaliate();
            }
        }
    }

    /**
     * Book a finished heist: heat, the Hideout's ledger, statistics, standing
     * with the victim and the messages that go with it.
     */
    public static void reckon(final ServerLevel world, final BuildingHideout building,
        final IColony mine, final Heist heist, final Outcome outcome, final int took, final ThievesResearch.Bonuses bonuses)
    {
        // This overload passes a null thief name, so no caught message goes to the owner's
        // managers.
        reckon(world, building, mine, heist, outcome, took, bonuses, null);
    }

    public static void reckon(final ServerLevel world, final BuildingHideout building,
        final IColony mine, final Heist heist, final Outcome outcome, final int took, final ThievesResearch.Bonuses bonuses,
        final String thief)
    {
        final Target target = heist.target();
        // ally is true only for a convoy that belongs to a colony War reports as allied with ours.
        final boolean ally = target.kind() == TargetKind.CONVOY && War.allied(mine, target.colonyId());

        if (outcome != Outcome.EMPTY)
        {
            // Heat rises by the outcome's heat, reduced by the research cut, rounded, and at least
            // 1. Heat 4 with a 0.25 cut gives 3, and heat 1 with a 0.75 cut rounds to 0 and is
            // lifted to 1. An EMPTY road raises none.
            Heat.raise(world, target.key(), Math.max(1, Math.round(outcome.heat() * (1 - bonuses.heatCut()))));
        }

        // The ledger names a convoy by its carrier kind and any other target by its kind. The day
        // is game time divided by 24000, and took is a count of items.
        building.record(new BuildingHideout.Entry(target.name(),
            target.kind() == TargetKind.CONVOY ? target.carrierKind().id() : target.kind().id(),
            world.getGameTime() / 24000L, outcome.id(), took, heist.work().id(), ally));

        if (ally)
        {
            Thieves.LOGGER.info("[thief] this was your ally's: {} - {}{}",
                target.name(), outcome.discovered() ? "he was seen, which is betrayal" : "nobody saw him",
                outcome == Outcome.EMPTY ? " (the road was empty)" : "");
        }

        // Count the night in the building's statistics.
        tally(building, heist, outcome, took);

        // Standing is lost only when a diplomatic colony or convoy target discovered him. The base
        // is 5 for scouting, 30 for sabotage and 10 for other work; being caught doubles it and
        // the research cut reduces it, to at least 1. Sabotage, caught, with a 0.5 cut gives 60
        // and then 30.
        if (outcome.discovered() && target.kind().diplomatic() &&
                (target.kind() == TargetKind.COLONY || target.kind() == TargetKind.CONVOY))
        {
            final int base = switch (heist.work())
            {
                case SCOUT -> 5;
                case SABOTAGE -> 30;
                default -> 10;
            };
            final int standing = outcome == Outcome.CAUGHT ? base * 2 : base;
            final int penalty = Math.max(1, Math.round(standing * (1 - bonuses.standingCut())));

            // A convoy offence is named by its carrier id, with "-caught" added when he was
            // caught; any other offence is named "theft".
            War.offend(mine, target.colonyId(), penalty,
                target.kind() == TargetKind.CONVOY
                ? target.carrierKind().id() + (outcome == Outcome.CAUGHT ? "-caught" : "") : "theft");

            tellTheVictim(target, outcome, mine);
        }
        // Only the overload called with a thief name reaches tellTheOwner.
        if (outcome == Outcome.CAUGHT && thief != null)
        {
            tellTheOwner(thief, target, mine);
        }
    }

    /**
     * Tell the managers of the thief's own colony that he was caught.
     */
    private static void tellTheOwner(final String thief, final Target target, final IColony mine)
    {
        try
        {
            // The key depends on where he was caught: at a place, at a bird carrier or at a road
            // carrier. The thief's name and the target's name fill it in.
            final String key = target.kind() != TargetKind.CONVOY ? "com.colonist_thieves.owner.caught_place"
                : target.carrierKind().bird() ? "com.colonist_thieves.owner.caught_bird"
                                              : "com.colonist_thieves.owner.caught_road";

            MessageUtils.format(Component.translatable(key,
                Component.empty().append(thief), Component.empty().append(target.name())))
                .sendTo(mine).forManagers();
        }
        catch (final Throwable t)
        {
            // Any failure only logs a warning, so reckon carries on.
            Thieves.LOGGER.warn("[thief] could not tell the owner: {}", t.toString());
        }
    }

    private static void tally(final BuildingHideout building, final Heist heist, final Outcome outcome, final int took)
    {
        try
        {
            // The first statistics module on the Hideout takes the counts; without one, nothing is
            // counted.
            final BuildingStatisticsModule stats = building.getModuleMatching(BuildingStatisticsModule.class, m -> true);
            if (stats == null)
            {
                return;
            }

            // Each booked night adds one to the night count, one to its work id and one to its
            // outcome id. The item count is added only when it is positive.
            stats.increment("thieves_nights");
            stats.increment("thieves_" + heist.work().id());
            stats.increment("thieves_" + outcome.id());
            if (took > 0)
            {
                stats.incrementBy("thieves_take", took);
            }
        }
        catch (final Throwable t)
        {
            // Failures are logged at debug level only.
            Thieves.LOGGER.debug("[thief] could not add to the statistics: {}", t.toString());
        }
    }

    /**
     * They come for the thief, not the goods.
     *
     * <p>Through MineColonies' own raider manager: the thief's colony gets a
     * raid the next night.</p>
     */
    private void retaliate()
    {
        try
        {
            // The raid is set on the thief's own colony, with default raid settings.
            final IColony mine = worker.getCitizenData().getColony();
            final IRaiderManager raiders = mine.getRaiderManager();

            raiders.setRaidNextNight(IRaiderManager.RaidSettings.defaultRaidSettings());

            Thieves.LOGGER.info("[thief] {} was caught - {} can expect visitors tonight", name(), mine.getName());
        }

        catch (final Throwable t)
        {
            Thieves.LOGGER.warn("[thief] could not arrange the retaliation raid: {}", t.toString());
        }
    }

    /**
     * Tell the colony that was robbed.
     */
    private static void tellTheVictim(final Target target, final Outcome outcome, final IColony mine)
    {
        // The config switch turns off every message to the victim.
        if (!ThievesConfig.tellTheVictim())
        {
            return;
        }

        try
        {
            // The victim's colony is found by id and dimension; if none is found, no message is
            // sent.
            final IColony theirs = IColonyManager.getInstance().getColonyByDimension(target.colonyId(), target.dimension());
            if (theirs == null)
            {
                return;
            }

            final boolean bird = target.carrierKind().bird();
            // Convoys use translation keys chosen by whether he was caught and whether the carrier
            // is a bird. Other targets get a literal English line: the caught line for CAUGHT, the
            // seen line for any other outcome.
            final Component text = target.kind() == TargetKind.CONVOY
                ? Component.translatable(outcome == Outcome.CAUGHT
                    ? (bird ? "com.colonist_thieves.victim.bird_caught" : "com.colonist_thieves.victim.convoy_caught")
                    : (bird ? "com.colonist_thieves.victim.bird_seen" : "com.colonist_thieves.victim.convoy_seen"),
                    mine.getName(), target.name())
                : Component.literal(outcome == Outcome.CAUGHT
                    ? "We caught a thief from " + mine.getName() + " in our stores."
                    : "Somebody from " + mine.getName() + " was seen in our warehouse.");

            // The message goes to each player the victim colony lists as receiving messages.
            for (final Player player : theirs.getMessagePlayerEntities())
            {
                player.sendSystemMessage(text);
            }
        }
        catch (final Throwable t)
        {
            Thieves.LOGGER.warn("[thief] could not tell the victim: {}", t.toString());
        }
    }

    private static int countOf(final Collection<ItemStack> took)
    {
        // Sums the stack counts, not the stacks: stacks of 64 and 12 give 76, the number booked as
        // took.
        int items = 0;
        for (final ItemStack stack : took)
        {
            items += stack.getCount();
        }
        return items;
    }

    private String name()
    {
        return worker.getCitizenData().getName();
    }

    private IColony colony()
    {
        try
        {
            // Returns null on any failure, and callers such as Bonuses.of and reckon receive that
            // null as it is.
            return worker.getCitizenData().getColony();
        }
        catch (Throwable t)
        {
            return null;
        }
    }
}
