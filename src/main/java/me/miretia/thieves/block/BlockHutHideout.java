/*
 * Defines the hideout as a MineColonies hut block, answering the hut lookups with the identifier
 * "blockhuthideout" and the building entry held in Thieves.BUILDING. Item use on the block goes to
 * the hut's own handling except for Mark items. newBlockEntity creates the block entity from the
 * type in Thieves.BUILDING_BE, then labels it with the building entry's registry name so the
 * placed block and its entity name the same building.
 */
package me.miretia.thieves.block;

import com.minecolonies.api.blocks.AbstractBlockHut;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import com.minecolonies.core.tileentities.TileEntityColonyBuilding;

import me.miretia.thieves.Thieves;
import me.miretia.thieves.item.MarkItem;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Hideout hut block.
 */
public class BlockHutHideout extends AbstractBlockHut<BlockHutHideout>
{
    @Override
    public String getHutName()
    {
        // The same identifier is used as the registry path in getRegistryName, with the
        // "colonist_thieves" namespace.
        return "blockhuthideout";
    }

    @Override
    public BuildingEntry getBuildingEntry()
    {
        // Read through Thieves.BUILDING on each call instead of being kept in a field.
        return Thieves.BUILDING.get();
    }

    @Override
    public @NotNull ResourceLocation getRegistryName()
    {
        return ResourceLocation.fromNamespaceAndPath("colonist_thieves", "blockhuthideout");
    }

    // Mark items skip the hut's own item handling and fall through to the
    // default block interaction.
    @Override
    public @NotNull ItemInteractionResult useItemOn(@NotNull final ItemStack stack, @NotNull final BlockState state,
                                                    @NotNull final Level level, @NotNull final BlockPos pos,
                                                    @NotNull final Player player, @NotNull final InteractionHand hand,
                                                    @NotNull final BlockHitResult result)
    {
        if (stack.getItem() instanceof MarkItem)
        {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        return super.useItemOn(stack, state, level, pos, player, hand, result);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(@NotNull final BlockPos pos, @NotNull final BlockState state)
    {
        // create can give null, which is why the next check is needed; a null result is returned
        // as is, meaning no block entity.
        final TileEntityColonyBuilding building = Thieves.BUILDING_BE.get().create(pos, state);
        if (building != null)
        {
            // Set right after creation and before the entity is returned, so the caller never gets
            // an entity without the building's registry name.
            building.registryName = getBuildingEntry().getRegistryName();
        }
        return building;
    }
}
