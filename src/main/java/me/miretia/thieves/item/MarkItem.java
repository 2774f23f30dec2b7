/*
 * Implements a one-use item that records a robbery target and hands it to a Hideout building. A
 * blank item used on a block asks Targets.at for the target there. It refuses the player's own
 * colony, and any colony when the config forbids colony theft, then stores the target's saved tag
 * in the stack's custom data. A filled item used on a Hideout block looks up the built Hideout,
 * refuses a mark on that Hideout's own colony, pins the target to the building and uses up one
 * item. Tooltips read the same custom data to show the target's name, kind and x/z position.
 */
package me.miretia.thieves.item;

import com.minecolonies.api.colony.IColonyManager;

import java.util.List;

import me.miretia.thieves.ThievesConfig;
import me.miretia.thieves.block.BlockHutHideout;
import me.miretia.thieves.colony.BuildingHideout;
import me.miretia.thieves.target.Target;
import me.miretia.thieves.target.TargetKind;
import me.miretia.thieves.target.Targets;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;

import org.jetbrains.annotations.NotNull;

/**
 * A mark on something worth robbing.
 *
 * Use it on a target and it remembers which one. Use it on a Hideout and it is pinned to that
 * Hideout's board.
 */
public class MarkItem extends Item {
    /**
     * Key in the custom data compound under which the output of Target.save is stored.
     */
    private static final String TAG_TARGET = "thieves_target";

    public MarkItem(Properties properties) { super(properties); }

    public static Target targetOf(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        // A stack with no custom data, or without the key, gives null; otherwise Target.load
        // decides what the stored tag yields.
        if (data == null) return null;
        CompoundTag tag = data.copyTag();
        return tag.contains(TAG_TARGET) ? Target.load(tag.getCompound(TAG_TARGET)) : null;
    }

    private static void bind(ItemStack stack,
                              Target target) {
        CompoundTag tag = new CompoundTag();
        tag.put(TAG_TARGET, target.save());
        // Replaces the whole custom data with a compound holding only the target, so any other
        // custom keys on the stack are lost.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    @Override
    public @NotNull InteractionResult useOn(UseOnContext context) {
        // Uses on the client, or with no player, do nothing but report success; every check and
        // change happens on the server with a player.
        if (!(context.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        if (context.getPlayer() == null) return InteractionResult.SUCCESS;

        var player = context.getPlayer();
        var stack = context.getItemInHand();
        var clicked = context.getClickedPos();
        var current = targetOf(stack);

        // On a Hideout block: pin the mark to that Hideout's board.
        if (level.getBlockState(clicked).getBlock() instanceof BlockHutHideout) {
            // The blank check comes first, so a blank mark never triggers the colony lookup.
            if (current == null) {
                say(player, "This mark is blank. Use it on somewhere worth robbing first.");
                return InteractionResult.FAIL;
            }
            var colony = IColonyManager.getInstance().getColonyByPosFromWorld(level, clicked);
            var building = colony == null ? null
                    : colony.getServerBuildingManager().getBuilding(clicked, BuildingHideout.class);
            // No colony at the clicked position and no Hideout building there both give the same
            // not-built message.
            if (building == null) {
                say(player, "That Hideout is not built yet.");
                return InteractionResult.FAIL;
            }
            // a Hideout does not take a mark on its own colony
            if (current.kind() == TargetKind.COLONY
                    && current.colonyId() == colony.getID()) {
                say(player, "Your own colony. Find somebody else's.");
                return InteractionResult.FAIL;
            }
            building.pin(current);
            // Only one item is used up, so the rest of a stack stays in hand.
            stack.shrink(1);
            say(player, "Pinned to the board: " + current.name() + ".");
            return InteractionResult.CONSUME;
        }

        // A mark names one thing and is not overwritten.
        if (current != null) {
            say(player, "This mark already points at " + current.name() + ".");
            return InteractionResult.FAIL;
        }

        var target = Targets.at(level, clicked);
        // A block that Targets.at does not recognise gives null, and the item stays blank.
        if (target == null) {
            say(player, "Nothing here worth robbing.");
            return InteractionResult.FAIL;
        }
        // Refuse the player's own colony, and any colony when the server forbids colony theft.
        if (target.kind() == TargetKind.COLONY) {
            var mine = IColonyManager.getInstance()
                    .getIColonyByOwner(level, player);
            // mine is null when the player owns no colony; then only the config check applies.
            if (mine != null && mine.getID() == target.colonyId()) {
                say(player, "Your own colony. Find somebody else's.");
                return InteractionResult.FAIL;
            }
            // Checked after the own-colony test, so marking one's own colony always gets that
            // message, even when colony theft is off.
            if (!ThievesConfig.allowPlayerColonyTheft()) {
                say(player, "This server does not allow robbing other colonies.");
                return InteractionResult.FAIL;
            }
        }
        // Only now is the stack changed; every refusal above leaves it blank.
        bind(stack, target);
        say(player, "Marked: " + target.name() + ".");
        return InteractionResult.CONSUME;
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, @NotNull TooltipContext context,
                                @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        var target = targetOf(stack);
        if (target == null) {
            tooltip.add(Component.literal("Blank - use it on somewhere worth robbing")
                    .withStyle(ChatFormatting.DARK_GRAY));
            return;
        }
        tooltip.add(Component.literal(target.name()).withStyle(ChatFormatting.GOLD));
        // Shows only the x and z of the target position, after the kind id and two spaces.
        tooltip.add(Component.literal(target.kind().id() + "  " + target.pos().getX() + ", "
                + target.pos().getZ()).withStyle(ChatFormatting.DARK_GRAY));
    }

    private static void say(Player player, String text) {
        player.displayClientMessage(Component.literal(text), false);
    }
}
