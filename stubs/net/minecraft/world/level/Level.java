/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/** A world: block states by column, block entities, entities, and its clocks. */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("overworld"));
    private final ResourceKey<Level> dimension;
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    /**
     * Seeded with 1, so runs repeat, while the game's level random is unseeded.
     */
    private final RandomSource random = RandomSource.create(1L);
    private final net.minecraft.world.damagesource.DamageSources damageSources = new net.minecraft.world.damagesource.DamageSources();
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    public ResourceKey<Level> dimension() { return dimension; }
    public net.minecraft.server.MinecraftServer getServer() { return null; }
    public net.minecraft.world.damagesource.DamageSources damageSources() { return damageSources; }
    /**
     * Fixed at false, so every level here acts as a server-side level.
     */
    public boolean isClientSide() { return false; }
    public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    /**
     * Build limits are fixed here rather than read from the dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }

    /**
     * Any position in the height range counts as loaded, and no chunks are checked.
     */
    public boolean isLoaded(BlockPos pos) { return pos.getY() >= getMinBuildHeight() && pos.getY() < getMaxBuildHeight(); }

    private static long column(int x, int z) { return ((long) x << 32) | (z & 0xFFFFFFFFL); }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        TreeMap<Integer, BlockState> col = columns.get(column(pos.getX(), pos.getZ()));
        BlockState state = col == null ? null : col.get(pos.getY());
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    /** Sets a block; a block with an entity gets its block entity made and kept. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        TreeMap<Integer, BlockState> col = columns.computeIfAbsent(column(pos.getX(), pos.getZ()), k -> new TreeMap<>());
        if (state.isAir()) col.remove(pos.getY());
        else col.put(pos.getY(), state);
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock eb) {
            BlockEntity be = eb.newBlockEntity(pos, state);
            if (be != null) {
                be.setLevel(this);
                blockEntities.put(pos, be);
            }
        }
        // Flags are ignored and the result is always true, even outside the height range or when
        // the state is unchanged.
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** The y of the first free block above the column's top block. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> col = columns.get(column(x, z));
        return col == null || col.isEmpty() ? getMinBuildHeight() : col.lastKey() + 1;
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    public boolean addFreshEntity(Entity e) { entities.add(e); return true; }

    public void removeEntity(Entity e) { entities.remove(e); }

    public List<Entity> getAllEntities() { return new ArrayList<>(entities); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && box.contains(e.getX(), e.getY(), e.getZ()) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }
}
