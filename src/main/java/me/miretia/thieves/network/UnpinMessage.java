/*
 * Carries a hideout position and a target position from client to server and deletes the matching
 * job from that hideout's board. The codec writes building, then mark. handle runs on the main
 * thread after the same server-player, colony, MANAGE_HUTS and hideout checks as the other hideout
 * messages, and drops the request silently when any of them fails.
 */
package me.miretia.thieves.network;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.permissions.Action;

import java.util.ArrayList;

import me.miretia.thieves.colony.BuildingHideout;
import me.miretia.thieves.target.Job;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * Removes a job from the hideout's board.
 *
 * <p>The job is identified by its target position; the server removes the
 * first match.</p>
 */
public record UnpinMessage(BlockPos building, BlockPos mark) implements CustomPacketPayload {

    public static final Type<UnpinMessage> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("colonist_thieves", "unpin"));

    /**
     * building is written and read before mark; both lambdas must keep this order or the two
     * positions swap.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UnpinMessage> STREAM_CODEC = StreamCodec.of(
            (buf, msg) -> { buf.writeBlockPos(msg.building()); buf.writeBlockPos(msg.mark()); },
            buf -> new UnpinMessage(buf.readBlockPos(), buf.readBlockPos()));

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    @SuppressWarnings("null")
    public static void handle(UnpinMessage msg, IPayloadContext ctx) {
        // enqueueWork moves the lookup and the board change onto the main server thread, away from
        // the network thread.
        ctx.enqueueWork(() -> {
            final Player p = ctx.player();
            if (p instanceof ServerPlayer player) {
                final IColony colony = IColonyManager.getInstance().getColonyByPosFromWorld(player.serverLevel(), msg.building());
                if (colony == null || !colony.getPermissions().hasPermission(player, Action.MANAGE_HUTS)) return;
                final IBuilding b = colony.getServerBuildingManager().getBuilding(msg.building());
                if (b instanceof BuildingHideout hut) {
                    // Iterates over a copy of the board so that removing from the real board
                    // inside the loop does not disturb the iteration. break stops after the first
                    // job whose target position equals mark, so later jobs at the same spot stay.
                    for (Job c : new ArrayList<>(hut.board())) {
                        // markDirty flags the building as changed only when a job was actually
                        // removed; with no match, both the board and the flag are left untouched.
                        if (c.target().pos().equals(msg.mark())) { hut.board().remove(c); hut.markDirty(); break; }
                    }
                }
            }
        });
    }
}
