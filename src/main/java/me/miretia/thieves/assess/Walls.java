/*
 * Scores how walled a MineColonies colony is, from 0 to 100. of() first accepts a non-negative
 * score from War. Otherwise it samples the world and caches the result per colony ID for
 * KEEP_TICKS game ticks. sample() casts 48 rays from the colony centre and checks a band of
 * columns around the farthest building, measured by reach(). built() decides which blocks count as
 * wall.
 */
package me.miretia.thieves.assess;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.buildings.IBuilding;

import java.util.HashMap;
import java.util.Map;

import me.miretia.thieves.compat.War;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Estimates how walled a colony is: how many compass bearings around its
 * buildings meet built blocks, and how high they stand. Results are cached
 * per colony for a while.
 */
public final class Walls {

    private Walls() {}
    /** Solid blocks that do not count as wall. */
    public static final TagKey<Block> NOT_A_WALL = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("colonist_thieves", "not_a_wall"));
    /** Compass bearings sampled around the colony. */
    private static final int BEARINGS = 48;
    /** How long a sampled score is kept, in ticks. */
    private static final int KEEP_TICKS = 12000;
    /** Scale applied to the sampled score. */
    private static final float HAND_BUILT = 0.6f;

    private record Cached(int score, long until) {}
    /**
     * Keyed by colony ID. Entries expire by game time but are only dropped by forget() or by the
     * size guard in of().
     */
    private static final Map<Integer, Cached> CACHE = new HashMap<>();

    /** Forget every cached score. */
    public static void forget() { CACHE.clear(); }

    /**
     * The wall score for one colony, 0 to 100. A non-negative count from
     * {@link War#walls} is used as is; otherwise the walls are sampled from
     * the world and cached.
     */
    public static int of(IColony colony) {
        // Only server-side worlds are sampled. A client world or a null colony scores 0.
        if (colony == null || !(colony.getWorld()
                instanceof ServerLevel level)) return 0;
        final int reported = War.walls(colony);
        if (reported >= 0) return reported;
        final long now = level.getGameTime();
        final Cached hit = CACHE.get(colony.getID());
        // A still-valid cached score skips the block scan. The expiry is compared against the game
        // time of the colony's own level.
        if (hit != null && hit.until() > now) return hit.score();
        final int score = sample(level, colony);
        // The whole cache is cleared, not trimmed, once it holds more than 256 colonies.
        if (CACHE.size() > 256) CACHE.clear();
        CACHE.put(colony.getID(), new Cached(score, now + KEEP_TICKS));
        return score;
    }

    private static int sample(ServerLevel level, IColony colony) {
        final BlockPos center = colony.getCenter();
        final int reach = reach(colony, center);
        // A failed building read also lands here, because reach() then returns 0.
        if (reach < 12) return 0; // too small to be walled
        int sealed = 0;
        int height = 0;
        for (int i = 0; i < BEARINGS; i++) {
            final double angle = 2 * Math.PI * i / BEARINGS;
            final double dx = Math.cos(angle);
            final double dz = Math.sin(angle);
            // Look for a wall in a band around the edge of the buildings.
            int walled = 0;
            // For example, reach 40 scans distances 28 to 50 along each bearing. The inner edge
            // never drops below 8.
            for (int d = Math.max(8, reach - 12); d <= reach + 10; d++) {
                final int x = center.getX() + (int) Math.round(dx * d);
                final int z = center.getZ() + (int) Math.round(dz * d);
                // Unloaded columns are skipped, so a partly loaded colony can seem less walled
                // than it is.
                if (!level.isLoaded(new BlockPos(x, level.getMinBuildHeight() + 1, z))) continue;
                // The WORLD_SURFACE heightmap gives the first free block above the top non-air
                // block, so ground - 1 is the topmost block of the column.
                final int ground = level.getHeightmapPos(
                        Heightmap.Types.WORLD_SURFACE,
                        new BlockPos(x, 0, z)).getY();
                // Unbroken run of built blocks downward from the surface.
                int run = 0;
                // Stops at the first block that does not count, and at most 8 blocks are counted.
                for (int y = ground - 1; y >= ground - 8 && run < 8; y--) {
                    final BlockState state = level.getBlockState(
                            new BlockPos(x, y, z));
                    if (built(state)) run++;
                    else break;
                }
                int up = 0;
                // Built blocks from the surface block up to six above it.
                for (int y = ground - 1; y <= ground + 6; y++) {
                    final BlockState state = level.getBlockState(
                            new BlockPos(x, y, z));
                    if (built(state)) up++;
                }
                // A bearing keeps its best column anywhere in the band.
                walled = Math.max(walled, Math.max(run, up));
            }
            // A bearing needs a column at least 2 high to count as sealed. Its height contribution
            // is capped at 6.
            if (walled >= 2) { sealed++; height += Math.min(6, walled); }
        }
        if (sealed == 0) return 0;
        final float coverage = sealed / (float) BEARINGS;
        // This is the mean sealed height as a fraction of 6, so it is at most 1.
        final float tall = height / (float) sealed / 6f;
        // A nearly closed ring scores higher than its coverage alone.
        final float collar = coverage > 0.95f ? 1.25f : 1.0f;
        // For example, 24 sealed bearings averaging height 6 give 100 × 0.5 × 1 × 1 × 0.6 = 30. A
        // full ring of height 6 gets 100 × 1.25 × 0.6 = 75, which is the highest sampled score.
        return Math.round(Math.min(100f,
                100f * coverage * (0.5f + 0.5f * tall) * collar * HAND_BUILT));
    }

    /** Distance from the centre to the farthest building, plus six, capped at 96. */
    private static int reach(IColony colony, BlockPos center) {
        int reach = 0;
        try {
            for (IBuilding building : colony.getServerBuildingManager()
                    .getBuildings().values()) {
                final BlockPos at = building.getPosition();
                // The distance is truncated to whole blocks and includes the vertical offset.
                final int d = (int) Math.sqrt(center.distSqr(at));
                if (d > reach) reach = d;
            }
        } catch (Throwable t) {
            return 0;
        }
        // With no buildings the result is 6, which sample() treats as too small to be walled.
        return Math.min(96, reach + 6);
    }

    private static boolean built(BlockState state) {
        if (state.isAir()) return false;
        // The solid-render check uses an empty block getter at the origin, so it depends only on
        // the block state, not on the block's real position.
        if (!state.isSolidRender(EmptyBlockGetter.INSTANCE, BlockPos.ZERO)) {
            // Non-solid blocks count only as walls or fences.
            return state.is(BlockTags.WALLS) || state.is(BlockTags.FENCES);
        }
        // Full solid blocks count unless they are tagged colonist_thieves:not_a_wall.
        return !state.is(NOT_A_WALL);
    }
}
