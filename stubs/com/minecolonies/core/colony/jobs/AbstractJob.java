/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony.jobs;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.entity.ai.workers.AbstractEntityAIBasic;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;

public abstract class AbstractJob<AI extends AbstractEntityAIBasic<J, ?>, J extends AbstractJob<AI, J>> implements IJob<AI> {
    private final ICitizenData citizen;
    private AI workerAI;

    protected AbstractJob(ICitizenData citizen) { this.citizen = citizen; }

    public abstract AI generateAI();

    public abstract ResourceLocation getModel();

    /** The worker's AI, made on first use. */
    public AI getWorkerAI() {
        if (workerAI == null) workerAI = generateAI();
        return workerAI;
    }

    public ICitizenData getCitizen() { return citizen; }

    @Override public IBuilding getWorkBuilding() { return citizen == null ? null : citizen.getWorkBuilding(); }

    public double getDiseaseModifier() { return 1.0; }

    public int getIdleSeverity(boolean isDemand) { return isDemand ? 1 : 2; }

    public void triggerDeathAchievement(DamageSource source, AbstractEntityCitizen citizen) {}

    public void onRemoval() {}

    /**
     * This stub saves an empty tag and its deserializeNBT ignores its input, while MineColonies'
     * job stores at least its job type there.
     */
    public CompoundTag serializeNBT(HolderLookup.Provider provider) { return new CompoundTag(); }

    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag compound) {}
}
