/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.entity.ai.workers;

import com.minecolonies.api.entity.ai.statemachine.AITarget;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.jobs.AbstractJob;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.server.level.ServerLevel;

/** A worker's state machine: each tick runs the target of the current state when its tick rate comes round. */
public abstract class AbstractEntityAIBasic<J extends AbstractJob<?, J>, B extends AbstractBuilding> {
    /** How far a worker walks in one step of walkToBuilding. */
    private static final int STRIDE = 8;
    protected final J job;
    protected final EntityCitizen worker;
    protected final ServerLevel world;
    protected final B building;
    private final List<AITarget<IAIState>> targets = new ArrayList<>();
    private IAIState state = AIWorkerState.IDLE;
    private int actionsDone;
    private long ticks;

    @SuppressWarnings("unchecked")
    protected AbstractEntityAIBasic(J job) {
        this.job = job;
        this.worker = ((CitizenData) job.getCitizen()).getEntity();
        this.world = (ServerLevel) worker.level();
        this.building = (B) job.getWorkBuilding();
        targets.add(new AITarget<>(AIWorkerState.INVENTORY_FULL, this::dumpInventory, 1));
    }

    public abstract Class<B> getExpectedBuildingClass();

    protected int getActionsDoneUntilDumping() { return 32; }

    @SafeVarargs
    protected final void registerTargets(AITarget<IAIState>... add) { targets.addAll(List.of(add)); }

    public IAIState getState() { return state; }

    /** One tick of work. */
    public void tick() {
        ticks++;
        for (AITarget<IAIState> t : targets) {
            if (t.state() == state) {
                if (ticks % t.tickRate() == 0) state = t.action().get();
                return;
            }
        }
    }

    /** One stride towards the building; true once he stands at it. */
    protected boolean walkToBuilding() {
        BlockPos to = building.getPosition();
        double dx = to.getX() + 0.5 - worker.getX(), dz = to.getZ() + 0.5 - worker.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist <= 2) return true;
        double step = Math.min(STRIDE, dist);
        worker.setPos(worker.getX() + dx / dist * step, to.getY(), worker.getZ() + dz / dist * step);
        return false;
    }

    protected void incrementActionsDoneAndDecSaturation() {
        actionsDone++;
        CitizenData data = worker.getCitizenData();
        data.setSaturation(Math.max(0, data.getSaturation() - 0.5));
    }

    /** Once enough actions are done, what he carries goes into the building's stores. */
    private IAIState dumpInventory() {
        if (actionsDone >= getActionsDoneUntilDumping()) {
            for (ItemStack stack : worker.getInventoryCitizen().takeAll()) building.store(stack);
            actionsDone = 0;
        }
        return AIWorkerState.START_WORKING;
    }
}
