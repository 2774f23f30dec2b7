/*
 * Assessments for targets that are not read from MineColonies colony data. Structures are scanned
 * for living mobs when their position is entity-ticking, and otherwise fall back to a fixed table
 * per kind. Convoys are built from their escort, cargo and heat. Kingdoms are built from the tier,
 * wall arcs, catapults and houses that Kingdoms reads from an opaque body object. Heat for each
 * target is looked up by its key, and most final fields are capped at 100.
 */
package me.miretia.thieves.assess;

import java.util.List;

import me.miretia.thieves.ThievesConfig;
import me.miretia.thieves.compat.Kingdoms;
import me.miretia.thieves.compat.War;
import me.miretia.thieves.target.Carrier;
import me.miretia.thieves.target.Heat;
import me.miretia.thieves.target.Target;
import me.miretia.thieves.target.TargetKind;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;

/**
 * Assessments for targets that are not MineColonies colonies: structures,
 * convoys and kingdoms, plus a fallback for a colony that cannot be found.
 */
public final class Profiles {

    private Profiles() {}

    /**
     * A structure target: when its position is loaded, count the monsters,
     * villagers and iron golems around it; otherwise use a typical profile
     * for its kind.
     */
    public static Assessment structure(ServerLevel level, Target t) {
        final TargetKind kind = t.kind();
        final BlockPos pos = t.pos();
        final int heat = Heat.of(level, t.key());
        // Entity lists are only meaningful where entities tick, so unloaded or frozen positions
        // use the typical profile.
        if (!level.isPositionEntityTicking(pos)) {
            return typical(t, heat);
        }
        // The box reaches 48 blocks beyond the target block on every axis, vertically included.
        final AABB at = new AABB(pos).inflate(SCAN_RADIUS);
        final List<Monster> monsters = level.getEntitiesOfClass(Monster.class, at,
                Monster::isAlive);
        final List<Villager> villagers = level.getEntitiesOfClass(Villager.class, at,
                Villager::isAlive);
        final List<IronGolem> golems = level.getEntitiesOfClass(IronGolem.class, at,
                IronGolem::isAlive);
        // Each golem counts as three guards. For example, a camp with 5 monsters and 1 golem has 8
        // guards. That gives raid level 24, wealth 30 + 15 = 45, patrol 6 + 5 = 11, military 2 and
        // softness 10.
        final int guards = monsters.size() + golems.size() * 3;
        final int wealth = switch (kind) {
            case HOARD -> 70 + Math.min(20, monsters.size() * 2);
            case CAMP -> 30 + Math.min(30, monsters.size() * 3);
            case VILLAGE -> 20 + Math.min(40, villagers.size() * 4);
            default -> 30;
        };
        final int patrol = switch (kind) {
            case HOARD -> 12 + monsters.size() * 2;
            case CAMP -> 6 + monsters.size();
            case VILLAGE -> 4 + golems.size() * 8;
            default -> 8;
        };
        // The away garrison and walls are always 0 for scanned structures, and the raid level is
        // three times the guards.
        return new Assessment(t.name(), kind, guards, 0,
                garrisonLevel(kind), 0, guards * 3, Math.min(100, wealth),
                Math.min(100, patrol + heat),
                kind == TargetKind.VILLAGE ? 30 : 10);
    }

    /**
     * A convoy target, read from its escort, its cargo and the heat on it.
     */
    public static Assessment convoy(ServerLevel level, Target t) {
        final long convoy = t.convoy();
        // Only the size of the cargo list is used.
        return convoy(t, War.convoyEscort(level, convoy),
                War.convoyCargo(level, convoy).size(), Heat.of(level, t.key()));
    }

    /**
     * A convoy from its parts: birds carry no escort and use their configured
     * watch; other carriers are watched in proportion to their escort.
     */
    public static Assessment convoy(Target t, int escort, int cargo, int heat) {
        final Carrier kind = t.carrierKind();
        // Birds have their escort zeroed even when a count is given. Negative escorts become 0.
        final int escortCount = kind.bird() ? 0 : Math.max(0, escort);
        final int base = switch (kind) {
            case PIGEON -> ThievesConfig.pigeonWatch();
            case EAGLE -> ThievesConfig.eagleWatch();
            // The escort sits in garrisonAway, so it adds 2 each to strength() but nothing to
            // vigilance(), which only reads guards at home.
            default -> escortCount * ThievesConfig.convoyEscortWeight();
        };
        // Each cargo entry is worth 10 wealth, so 10 or more entries saturate at 100.
        return new Assessment(t.name(), TargetKind.CONVOY,
                0, escortCount, 0, 0, 0,
                Math.min(100, Math.max(0, cargo) * 10),
                Math.min(100, base + heat),
                10);
    }

    /**
     * A typical profile for a structure whose surroundings are not loaded.
     */
    private static Assessment typical(Target t, int heat) {
        final TargetKind kind = t.kind();
        // Heat is added to watchfulness here without the 100 cap that the scanned path applies.
        return switch (kind) {
            case HOARD -> new Assessment(t.name(), kind, 6, 0,
                    3, 10, 30, 75, 20 + heat, 10);
            case CAMP -> new Assessment(t.name(), kind, 5, 0,
                    2, 5, 25, 45, 12 + heat, 10);
            case VILLAGE -> new Assessment(t.name(), kind, 1, 0,
                    0, 0, 5, 35, 8 + heat, 30);
            default -> new Assessment(t.name(), kind, 3, 0,
                    1, 0, 10, 40, 12 + heat, 20);
        };
    }

    private static int garrisonLevel(TargetKind kind) {
        // Used as the military field for scanned structures, matching the military values in the
        // typical table.
        return switch (kind) { case HOARD -> 3; case CAMP -> 2; default -> 0; };
    }

    private static final int SCAN_RADIUS = 48;

    /**
     * A kingdom target, read from its tier, wall arcs, catapults and houses.
     * Without kingdom data a fixed default profile is used.
     */
    public static Assessment kingdom(ServerLevel level, Target t, Object body) {
        final int heat = Heat.of(level, t.key());
        // Without kingdom data, a fixed mid-strength profile is used, with heat added to
        // watchfulness.
        if (body == null) {
            return new Assessment(t.name(), TargetKind.KINGDOM,
                    4, 0, 2, 20, 30, 55,
                    15 + heat, 15);
        }
        final int tier = Kingdoms.tier(body);
        final int arcs = Kingdoms.wallArcs(body);
        final int catapults = Kingdoms.catapults(body);
        final int houses = Kingdoms.houses(body);
        // For example, tier 2, 5 arcs, 1 catapult and 10 houses give 7 guards, walls 60, wealth
        // 59, watch 19 plus heat, military 4, raid level 35 and softness 12. From tier 5 up,
        // softness is 0.
        final int guards = 2 + tier * 2 + catapults;
        final int walls = Math.min(100, arcs * 12);
        final int wealth = Math.min(100, 25 + tier * 12 + houses);
        final int watch = Math.min(100, 8 + tier * 4 + catapults * 3 + heat);
        return new Assessment(Kingdoms.name(body), TargetKind.KINGDOM,
                guards, 0, tier * 2, walls,
                guards * 5, wealth, watch, Math.max(0, 20 - tier * 4));
    }

    /** A fixed profile for a colony target that could not be found. */
    public static Assessment unreadableColony(Target t) {
        return new Assessment(t.name(), TargetKind.COLONY,
                4, 0, 3, 10, 40, 50, 20, 15);
    }
}
