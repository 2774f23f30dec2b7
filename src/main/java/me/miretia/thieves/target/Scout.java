/*
 * Picks a structure target for thieves. For each of hoard, camp and village it finds the nearest
 * tagged structure and reads it back through Targets.at. Among the results the caller is willing
 * to take, it keeps the one with the best score. The score rewards assessed wealth and subtracts
 * heat, vigilance scaled by kind difficulty, and distance.
 */
package me.miretia.thieves.target;

import java.util.function.Predicate;

import me.miretia.thieves.Thieves;
import me.miretia.thieves.assess.Assessment;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;

public final class Scout {

    public static final int RANGE = 1_200;

    private static final int CHUNK_RANGE = 75;

    private Scout() {}

    public static Target choose(ServerLevel level, BlockPos from, Predicate<Target> willing) {
        Target best = null;
        int bestScore = Integer.MIN_VALUE;
        for (TargetKind kind : new TargetKind[]{ TargetKind.HOARD, TargetKind.CAMP, TargetKind.VILLAGE }) {
            Target t = nearestOf(level, from, kind);
            if (t == null || !willing.test(t)) continue;

            int score = worth(level, from, t);
            // Only a strictly higher score replaces the best, so on a tie the earlier kind in the
            // order hoard, camp, village wins.
            if (score > bestScore) { bestScore = score; best = t; }
        }
        if (best != null) Thieves.LOGGER.info("[scout] picked {} ({}) at {}, score {}",
                best.name(), best.kind().id(), best.pos().toShortString(), bestScore);
        return best;
    }

    public static Target nearestOf(ServerLevel level, BlockPos from, TargetKind kind) {
        ResourceLocation tag = kind.tag();
        if (tag == null) return null;
        try {
            BlockPos found = level.findNearestMapStructure(
                    TagKey.create(Registries.STRUCTURE, tag), from, CHUNK_RANGE, false);
            if (found == null) return null;
            Target read = Targets.at(level, found);
            // Discards a find that Targets.at reads as a different kind, such as a colony built
            // over the structure.
            return (read != null && read.kind() == kind) ? read : null;
        } catch (Throwable t) {
            return null;
        }
    }

    private static int worth(ServerLevel level, BlockPos from, Target target) {
        Assessment a = Assessment.of(level, target);
        int heat = Heat.of(level, target.key());

        int distance = (int) Math.sqrt(from.distSqr(target.pos()));

        // Example: wealth 40, heat 5, vigilance 10 at a hoard (1.3) 450 blocks away scores 80 - 15
        // - 13 - 4 = 48.
        return a.wealth() * 2
                - (heat * 3)
                - Math.round(a.vigilance() * target.kind().difficulty())
                - (distance / 100);
    }
}
