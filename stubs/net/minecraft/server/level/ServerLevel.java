/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final StructureManager structures = new StructureManager();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public StructureManager structureManager() { return structures; }
    public RegistryAccess registryAccess() { return server.registryAccess(); }

    /** Entities tick wherever the level is loaded. */
    public boolean isPositionEntityTicking(BlockPos pos) { return isLoaded(pos); }

    /** One game tick: the clocks move on. */
    public void tick() { gameTime++; dayTime++; }

    /** The centre of the nearest placed structure in the tag, within radius chunks, or null. */
    public BlockPos findNearestMapStructure(TagKey<Structure> tag, BlockPos from, int radius, boolean skipKnown) {
        var registry = registryAccess().registryOrThrow(Registries.STRUCTURE);
        BlockPos best = null;
        for (StructureStart s : structures.starts()) {
            if (!registry.is(s.getStructure(), tag)) continue;
            BlockPos c = s.getCenter();
            if (Math.max(Math.abs(c.getX() - from.getX()), Math.abs(c.getZ() - from.getZ())) > radius * 16) continue;
            if (best == null || c.distSqr(from) < best.distSqr(from)) best = c;
        }
        return best;
    }
}
