/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.blocks;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import com.minecolonies.core.tileentities.TileEntityColonyBuilding;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A hut block: placed in a colony, its block entity makes the building of its entry. */
public abstract class AbstractBlockHut<B extends AbstractBlockHut<B>> extends Block implements EntityBlock {
    protected AbstractBlockHut() { super(Block.Properties.of()); }

    public abstract String getHutName();

    public abstract BuildingEntry getBuildingEntry();

    public abstract ResourceLocation getRegistryName();

    /** The hut's own handling of an item used on it: it opens the building's window. */
    public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                           InteractionHand hand, BlockHitResult result) {
        return ItemInteractionResult.SUCCESS;
    }

    /** Placing the hut in a colony adds its building there. */
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, Player placer, ItemStack stack) {
        IColony colony = IColonyManager.getInstance().getColonyByPosFromWorld(level, pos);
        if (colony != null && level.getBlockEntity(pos) instanceof TileEntityColonyBuilding hut) {
            colony.getServerBuildingManager().addNewBuilding(hut);
        }
    }
}
