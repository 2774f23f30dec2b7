/*
 * Block entity for the hideout, a colony-building entity whose type comes from
 * Thieves.BUILDING_BE.
 */
package me.miretia.thieves.block;

import com.minecolonies.core.tileentities.TileEntityColonyBuilding;

import me.miretia.thieves.Thieves;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The hideout's block entity.
 */
public class ThievesTileEntity extends TileEntityColonyBuilding
{
    public ThievesTileEntity(final BlockPos pos, final BlockState state)
    {
        // The type is looked up when each entity is constructed.
        super(Thieves.BUILDING_BE.get(), pos, state);
    }
}
