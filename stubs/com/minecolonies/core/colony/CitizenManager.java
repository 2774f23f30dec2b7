/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;

public class CitizenManager {
    private final Colony colony;
    private final List<CitizenData> citizens = new ArrayList<>();

    CitizenManager(Colony colony) { this.colony = colony; }

    public int getCurrentCitizenCount() { return citizens.size(); }

    public List<CitizenData> getCitizens() { return citizens; }

    /** A new citizen with a body standing at pos. */
    public CitizenData createAndRegisterCivilianData(String name, BlockPos pos) {
        CitizenData data = new CitizenData(citizens.size() + 1, name, colony);
        EntityCitizen body = new EntityCitizen(colony.getWorld(), data);
        body.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        colony.getWorld().addFreshEntity(body);
        data.setEntity(body);
        citizens.add(data);
        return data;
    }

    /** Gives the citizen the job and the building he works in. */
    public void hire(CitizenData citizen, JobEntry job, com.minecolonies.core.colony.buildings.AbstractBuilding at) {
        citizen.setWorkBuilding(at);
        citizen.setJob(job.produceJob(citizen));
        at.assignCitizen(citizen);
    }
}
