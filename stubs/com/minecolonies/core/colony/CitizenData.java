/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.entity.ai.JobStatus;
import com.minecolonies.api.entity.citizen.Skill;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import java.util.EnumMap;
import java.util.Map;

public class CitizenData implements ICitizenData {
    private final int id;
    private final String name;
    private final IColony colony;
    private final DiseaseHandler disease = new DiseaseHandler();
    private final SkillHandler skills = new SkillHandler();
    private IJob<?> job;
    private IBuilding workBuilding;
    private EntityCitizen entity;
    private double saturation = 20;
    private JobStatus jobStatus = JobStatus.IDLE;

    CitizenData(int id, String name, IColony colony) { this.id = id; this.name = name; this.colony = colony; }

    public int getId() { return id; }
    @Override public String getName() { return name; }
    @Override public IJob<?> getJob() { return job; }
    public void setJob(IJob<?> job) { this.job = job; }
    @Override public DiseaseHandler getCitizenDiseaseHandler() { return disease; }
    @Override public double getSaturation() { return saturation; }
    public void setSaturation(double s) { saturation = s; }
    @Override public IColony getColony() { return colony; }
    @Override public SkillHandler getCitizenSkillHandler() { return skills; }
    @Override public void setJobStatus(JobStatus status) { jobStatus = status; }
    public JobStatus getJobStatus() { return jobStatus; }
    @Override public IBuilding getWorkBuilding() { return workBuilding; }
    public void setWorkBuilding(IBuilding b) { workBuilding = b; }
    public EntityCitizen getEntity() { return entity; }
    public void setEntity(EntityCitizen e) { entity = e; }

    /**
     * Sickness in this stub is a plain flag that changes only through setSick, unlike
     * MineColonies, whose handler gives and cures diseases itself as the citizen lives.
     */
    public static class DiseaseHandler {
        private boolean sick;

        public boolean isSick() { return sick; }
        public void setSick(boolean sick) { this.sick = sick; }
    }

    public static class SkillHandler {
        private final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);

        public int getLevel(Skill skill) { return levels.getOrDefault(skill, 1); }
        public void setLevel(Skill skill, int level) { levels.put(skill, level); }
    }
}
