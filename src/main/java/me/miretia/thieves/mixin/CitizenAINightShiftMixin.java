/*
 * Injects at the start of CitizenAI.calculateNextState and, for a citizen whose job is a JobThief,
 * either forces the WORK state or lets the normal state choice run. The checks run in a fixed
 * order: away, night, hideout, board or auto-rest, then sickness, hunger and raids. The first
 * check that fails records its reason and returns without touching the result. Reasons go through
 * colonist_thieves$why, which shares the per-instance colonist_thieves$lastWhy field with the
 * handler, and both WORK paths wake a sleeping Thief first.
 */
package me.miretia.thieves.mixin;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.entity.ai.statemachine.states.CitizenAIState;
import com.minecolonies.api.entity.ai.statemachine.states.IState;
import com.minecolonies.core.entity.ai.workers.CitizenAI;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import me.miretia.thieves.Thieves;
import me.miretia.thieves.colony.BuildingHideout;
import me.miretia.thieves.colony.JobThief;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Sends the Thief to work at night.
 *
 * <p>A Thief who is away keeps working at any time. Otherwise he works at night
 * when his hideout has jobs on its board, or is on auto and he is rested,
 * unless he is sick, wants to eat or the colony is being raided. Each reason
 * for staying put is logged once.
 */
@Mixin(CitizenAI.class)
public abstract class CitizenAINightShiftMixin {

    /**
     * The citizen this AI instance drives, read from the target class; the handler does nothing
     * while it or its citizen data is null.
     */
    @Shadow
    @Final
    private EntityCitizen citizen;

    /** The reason we last logged why the Thief stays put, so each reason is logged only once in a row. */
    private String colonist_thieves$lastWhy = null;

    /**
     * Compares with the last reason by value, so the same text built twice in a row is logged
     * once, such as an unchanged board size and mode. Any different reason in between lets it log
     * again.
     */
    private void colonist_thieves$why(String reason) {
        if (reason.equals(colonist_thieves$lastWhy)) return;
        colonist_thieves$lastWhy = reason;
        Thieves.LOGGER.info("[nightshift] {} stays put: {}", citizen.getCitizenData().getName(), reason);
    }

    /**
     * Because the injection runs at HEAD and is cancellable, setReturnValue skips the rest of
     * calculateNextState and returns WORK. A plain return leaves the normal AI to pick the state.
     */
    @Inject(method = "calculateNextState", at = @At("HEAD"), cancellable = true)
    private void colonist_thieves$workTheNight(CallbackInfoReturnable<IState> cir) {
        if (citizen == null || citizen.getCitizenData() == null) return;
        final IJob<?> job = citizen.getCitizenData().getJob();
        if (!(job instanceof JobThief)) return;

        // This is checked before the night, sickness, hunger and raid checks, so an away Thief is
        // kept working by day and even when sick or hungry.
        if (((JobThief) job).isAway()) {
            colonist_thieves$wake();
            cir.setReturnValue(CitizenAIState.WORK);
            return;
        }

        if (!isNight(citizen.level())) { colonist_thieves$why("it is daytime"); return; }
        if (job.getWorkBuilding() == null) { colonist_thieves$why("no work building on the job"); return; }
        if (!(job.getWorkBuilding() instanceof BuildingHideout hideout)) {
            colonist_thieves$why("work building is " + job.getWorkBuilding().getClass().getSimpleName());
            return;
        }

        // Work when the board has jobs, or in auto mode once the Thief is rested.
        final boolean work = !hideout.board().isEmpty()
            || (hideout.auto() && hideout.rested(citizen.level().getGameTime()));
        if (!work) { colonist_thieves$why("board " + hideout.board().size() + ", mode " + hideout.mode() + ", rested " + hideout.rested(citizen.level().getGameTime())); return; }

        // Stay put while sick, hungry or during a raid.
        if (citizen.getCitizenData().getCitizenDiseaseHandler() != null && citizen.getCitizenData().getCitizenDiseaseHandler().isSick()) { colonist_thieves$why("he is sick"); return; }
        // The double cast lets the mixin call the target class's own shouldEat on this instance,
        // which at runtime is the CitizenAI.
        if (((CitizenAI) (Object) this).shouldEat()) { colonist_thieves$why("he wants to eat (saturation " + citizen.getCitizenData().getSaturation() + ")"); return; }
        final IColony colony = citizen.getCitizenColonyHandler() == null ? null : citizen.getCitizenColonyHandler().getColonyOrRegister();
        if (colony != null && colony.getRaiderManager() != null && colony.getRaiderManager().isRaided()) { colonist_thieves$why("the colony is being raided"); return; }

        // Clearing the last reason lets the next stay-put reason be logged even if it matches the
        // one logged before this shift.
        colonist_thieves$lastWhy = null;
        colonist_thieves$wake();
        cir.setReturnValue(CitizenAIState.WORK);
    }

    /** Wakes the citizen if he is asleep. */
    private void colonist_thieves$wake() {
        if (citizen.getCitizenSleepHandler() != null && citizen.getCitizenSleepHandler().isAsleep()) {
            citizen.getCitizenSleepHandler().onWakeUp();
        }
    }

    /**
     * Takes the time within the current day. For example, a day time of 37000 gives 13000, which
     * is night, and 36000 gives 12000, which is not. Both bounds count as night.
     */
    private static boolean isNight(Level level) {
        final long tick = level.getDayTime() % 24000L;
        return tick >= 12500L && tick <= 23000L;
    }
}
