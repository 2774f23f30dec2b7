/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony.buildings.modules;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModule;
import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.api.entity.citizen.Skill;
import java.util.function.Function;

/** The job a building hires for, the skills that matter, and how many it may hire. */
public class WorkerBuildingModule extends AbstractBuildingModule {
    private final JobEntry job;
    private final Skill primary, secondary;
    private final boolean canWorkDuringRain;
    private final Function<IBuilding, Integer> sizeLimit;

    public WorkerBuildingModule(JobEntry job, Skill primary, Skill secondary, boolean canWorkDuringRain, Function<IBuilding, Integer> sizeLimit) {
        this.job = job; this.primary = primary; this.secondary = secondary; this.canWorkDuringRain = canWorkDuringRain; this.sizeLimit = sizeLimit;
    }

    public JobEntry getJobEntry() { return job; }
    public Skill getPrimarySkill() { return primary; }
    public Skill getSecondarySkill() { return secondary; }
    public int getModuleMax() { return sizeLimit.apply(building); }
}
