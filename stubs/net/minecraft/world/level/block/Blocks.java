/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;

/** The few plain blocks the host's small world is built from. */
public final class Blocks {
    public static final Block AIR = register("air", Block.Properties.of().air());
    public static final Block STONE = register("stone", Block.Properties.of());
    public static final Block STONE_BRICKS = register("stone_bricks", Block.Properties.of());
    public static final Block COBBLESTONE_WALL = register("cobblestone_wall", Block.Properties.of().noOcclusion());
    public static final Block OAK_FENCE = register("oak_fence", Block.Properties.of().noOcclusion());
    public static final Block OAK_LEAVES = register("oak_leaves", Block.Properties.of().noOcclusion());

    static {
        BuiltInRegistries.BLOCK.tag(BlockTags.WALLS, ResourceLocation.parse("cobblestone_wall"));
        BuiltInRegistries.BLOCK.tag(BlockTags.FENCES, ResourceLocation.parse("oak_fence"));
    }

    private Blocks() {}

    private static Block register(String name, Block.Properties p) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.parse(name), new Block(p));
    }
}
