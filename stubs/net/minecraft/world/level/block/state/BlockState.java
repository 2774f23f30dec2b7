/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }

    public boolean isAir() { return block.isAir(); }

    /**
     * Reads only the block's solid flag and ignores the getter, the position and the shape.
     */
    public boolean isSolidRender(BlockGetter getter, BlockPos pos) { return block.isSolid(); }

    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.is(block, tag); }

    public boolean is(Block other) { return block == other; }

    @Override public String toString() { return block.toString(); }
}
