/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.entity.ai.workers;

import com.minecolonies.api.entity.ai.statemachine.states.CitizenAIState;
import com.minecolonies.api.entity.ai.statemachine.states.IState;
import com.minecolonies.core.colony.jobs.AbstractJob;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import net.neoforged.fml.loading.MixinHost;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** A citizen's day: sleep at night, eat when hungry, work otherwise. */
public class CitizenAI {
    protected final EntityCitizen citizen;
    private IState state = CitizenAIState.IDLE;

    public CitizenAI(EntityCitizen citizen) { this.citizen = citizen; }

    public IState getState() { return state; }

    public boolean shouldEat() { return citizen.getCitizenData().getSaturation() <= 0; }

    public IState calculateNextState() {
        CallbackInfoReturnable<IState> mixins = MixinHost.inject(this, "calculateNextState", citizen);
        if (mixins.isCancelled()) return mixins.getReturnValue();
        long time = citizen.level().getDayTime() % 24000L;
        if (time >= 12500L && time <= 23000L) return CitizenAIState.SLEEP;
        if (shouldEat()) return CitizenAIState.EATING;
        return CitizenAIState.WORK;
    }

    public void tick() {
        state = calculateNextState();
        if (state == CitizenAIState.SLEEP) {
            citizen.getCitizenSleepHandler().trySleep();
        } else if (state == CitizenAIState.WORK && citizen.getCitizenData().getJob() instanceof AbstractJob<?, ?> job) {
            job.getWorkerAI().tick();
        }
    }
}
