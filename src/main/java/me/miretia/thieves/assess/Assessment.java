/*
 * Builds a numeric profile of a raid target and derives the scores a raiding band weighs from it.
 * The static of(ServerLevel, Target) entry dispatches on the target kind: colonies are read live
 * through of(IColony), and every other kind goes to Profiles. strength() and vigilance() fold the
 * record's fields into single scores, and softenedBy() gives a weakened copy for callers holding
 * known and shaken shares. Building reads share one static flag, so only the first building
 * failure of the run is logged.
 */
package me.miretia.thieves.assess;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.buildings.workerbuildings.IWareHouse;
import com.minecolonies.core.colony.buildings.AbstractBuildingGuards;

import me.miretia.thieves.Counts;
import me.miretia.thieves.Thieves;
import me.miretia.thieves.compat.Kingdoms;
import me.miretia.thieves.compat.War;
import me.miretia.thieves.target.Heat;
import me.miretia.thieves.target.Target;
import me.miretia.thieves.target.TargetKind;

import net.minecraft.server.level.ServerLevel;

/**
 * What one target looks like to a raiding band: its garrison at home
 * and away, its military buildings, walls, raid level, wealth,
 * watchfulness and softness.
 */
public record Assessment(String name,
                         TargetKind kind,
                         int garrisonHome,
                         int garrisonAway,
                         int military,
                         int walls,
                         int raidLevel,
                         int wealth,
                         int watchfulness,
                         int softness) {

    /** Nothing worth knowing. */
    public static final Assessment NOTHING =
            new Assessment("nowhere", TargetKind.CAMP, 0, 0, 0, 0, 0, 0, 0,
                    0);

    /**
     * How hard the target fights back: guards at home count most, then
     * guards away and military buildings, then walls and raid level.
     */
    public int strength() {
        // For example, 3 home, 1 away, 4 military, 20 walls and raid level 35 give 12 + 2 + 8 + 20
        // + 3 = 45. Raid level uses integer division, so anything under 10 adds nothing.
        return garrisonHome * 4 + garrisonAway * 2 + military * 2 + walls
                + raidLevel / 10;
    }

    /**
     * How soon the target notices a raid: guards at home, walls,
     * watchfulness, and how little softness it has.
     */
    public int vigilance() {
        // For example, 3 home, 20 walls, watchfulness 10 and softness 4 give 9 + 10 + 10 + 6 = 35.
        // A softness of 10 or more adds nothing, and the away garrison never counts here.
        return garrisonHome * 3 + walls / 2
                + watchfulness
                + Math.max(0, 10 - softness);
    }

    /**
     * A copy with the home garrison and watchfulness reduced by the
     * combined share, capped at 60%.
     */
    public Assessment softenedBy(float known, float shaken) {
        // The share is clamped to 0..0.6. For example, known 0.3 plus shaken 0.5 gives 0.6, so 5
        // guards at home become round(2.0) = 2 and watchfulness 12 becomes round(4.8) = 5.
        float off = Math.max(0f, Math.min(0.6f, known + shaken));
        // A zero or negative combined share returns this same instance, not a copy.
        if (off <= 0f) return this;
        return new Assessment(name, kind,
                Math.round(garrisonHome * (1f - off)), garrisonAway, military,
                walls, raidLevel, wealth,
                Math.round(watchfulness * (1f - off)),
                softness);
    }

    /** One line of it, for the colonist's own words. */
    public String line() {
        // The away count appears only when it is above zero.
        return name + ": " + Counts.plain("guard", garrisonHome) + " home"
                + (garrisonAway > 0 ? " (" + garrisonAway + " away)" : "")
                + ", military " + military + ", walls " + walls
                + ", raid level " + raidLevel + ", wealth " + wealth
                + ", watchfulness " + watchfulness;
    }

    /**
     * Reads a colony's buildings and citizens. Every building read is
     * guarded, so a building that cannot be read is skipped instead of
     * breaking the whole assessment.
     */
    public static Assessment of(IColony colony) {
        // A null colony yields the empty NOTHING profile.
        if (colony == null) return NOTHING;
        int guards = 0;
        int away = 0;
        int patrol = 0;
        int wealth = 0;
        int softness = 0;
        int watch = 0;
        int posts = 0;
        try {
            for (IBuilding building
                    : colony.getServerBuildingManager().getBuildings()
                            .values()) {
                int level = building.getBuildingLevel();
                // Buildings at level 0 or below add nothing at all, not even softness.
                if (level <= 0) continue;
                try {
                    if (building instanceof AbstractBuildingGuards posted) {
                        patrol += level;
                        for (ICitizenData guard : posted.getAllAssignedCitizen()) {
                            // A guard who is away does not stand the
                            // watch at home.
                            if (War.isAway(guard)) away++;
                            else guards++;
                        }
                        // Each guard post's watchfulness is summed here and averaged over the
                        // posts further down.
                        watch += watchfulnessOf(posted);
                        posts++;
                    } else if (building instanceof IWareHouse) {
                        // A warehouse adds six times its level to wealth but no softness. Every
                        // other non-guard building adds its level to wealth and one to softness.
                        wealth += level * 6;
                    } else {
                        wealth += level;
                        softness++;
                    }
                } catch (Throwable t) {
                    // The flag is static and is never reset here, so after the first failing
                    // building, later failures in any colony are skipped silently.
                    if (!complained) {
                        complained = true;
                        Thieves.LOGGER.warn(
                                "[assess] skipping {} at {}: {}",
                                building.getBuildingType()
                                        .getRegistryName(),
                                building.getPosition().toShortString(),
                                t.toString());
                    }
                }
            }
            // The citizen count is added before the cap, so a colony at 100 stays at 100.
            wealth = Math.min(100, wealth
                    + colony.getCitizenManager()
                            .getCurrentCitizenCount());
            softness = Math.min(100, softness);
        } catch (Throwable t) {
            // If the building or citizen managers themselves fail, a bare colony profile is
            // returned. It has only wealth 20, and its walls, raid level and heat are not read.
            Thieves.LOGGER.warn("[assess] cannot read {}: {}",
                    colony.getName(), t.toString());
            return new Assessment(colony.getName(), TargetKind.COLONY,
                    0, 0, 0, 0, 0, 20, 0, 0);
        }
        int raid = safeRaidLevel(colony);
        int walls = Walls.of(colony);
        // Average the posts' watchfulness, then add the colony's heat.
        watch = posts == 0 ? 0 : Math.round((float) watch / posts);
        watch = Math.min(100, watch + Heat.of(
                colony.getWorld(), "colony/" + colony.getID()));
        return new Assessment(colony.getName(), TargetKind.COLONY,
                guards, away, patrol, walls, raid, wealth, watch,
                softness);
    }

    /**
     * Shared across all colonies and threads. It is volatile so that a set flag is seen by the
     * next reader.
     */
    private static volatile boolean complained;

    /**
     * How watchful one guard post is: manual patrols and bonus vision
     * raise it.
     */
    private static int watchfulnessOf(AbstractBuildingGuards posted) {
        // Every post starts at 2. The two optional readings sit in separate try blocks, so one
        // failing still lets the other count. At most 2 + 1 + 4 = 7 when bonus vision is not
        // negative.
        int watch = 2;
        try {
            if (posted.shallPatrolManually()) watch += 1;
        } catch (Throwable ignored) { /* not every post says */ }
        try {
            watch += Math.min(4, posted.getBonusVision());
        } catch (Throwable ignored) { /* a mod without the number */ }
        return watch;
    }

    private static int safeRaidLevel(IColony colony) {
        try {
            // Any failure reading the raid manager counts as raid level 0 rather than aborting the
            // assessment.
            return colony.getRaiderManager().getColonyRaidLevel();
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * The assessment of any target, resolved against the live world.
     */
    public static Assessment of(ServerLevel level, Target target) {
        // A null target is treated like an empty one.
        if (target == null) return NOTHING;
        if (target.kind() == TargetKind.COLONY) {
            IColony colony = IColonyManager.getInstance()
                    .getColonyByDimension(target.colonyId(),
                            target.dimension());
            // A colony missing from its recorded dimension gets a fixed guess instead of NOTHING,
            // so it still looks defended.
            return colony == null
                    ? Profiles.unreadableColony(target)
                    : of(colony);
        }
        if (target.kind() == TargetKind.KINGDOM) {
            return Profiles.kingdom(level, target,
                    Kingdoms.at(level, target.pos()));
        }
        if (target.kind() == TargetKind.CONVOY) {
            return Profiles.convoy(level, target);
        }
        // Every kind not handled above, such as hoard, camp and village, is assessed as a
        // structure.
        return Profiles.structure(level, target);
    }
}
