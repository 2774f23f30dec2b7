/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

/** One placed structure: its kind and the box its pieces fill. */
public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, BlockPos.ZERO, 0);
    private final Structure structure;
    private final BlockPos center;
    private final int radius;

    public StructureStart(Structure structure, BlockPos center, int radius) {
        this.structure = structure; this.center = center; this.radius = radius;
    }

    public boolean isValid() { return structure != null; }
    public Structure getStructure() { return structure; }
    public BlockPos getCenter() { return center; }

    public boolean covers(BlockPos pos) {
        return Math.abs(pos.getX() - center.getX()) <= radius && Math.abs(pos.getZ() - center.getZ()) <= radius;
    }
}
