/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.colony;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.entity.ai.JobStatus;
import com.minecolonies.core.colony.CitizenData;

public interface ICitizenData {
    String getName();
    IJob<?> getJob();
    CitizenData.DiseaseHandler getCitizenDiseaseHandler();
    double getSaturation();
    IColony getColony();
    CitizenData.SkillHandler getCitizenSkillHandler();
    void setJobStatus(JobStatus status);
    IBuilding getWorkBuilding();
}
