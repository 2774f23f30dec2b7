/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.tileentities;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityColonyBuilding extends BlockEntity {
    /** The building entry the hut makes. */
    public ResourceLocation registryName;

    public TileEntityColonyBuilding(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
}
