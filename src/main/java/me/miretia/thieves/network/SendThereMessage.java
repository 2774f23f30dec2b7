/*
 * Carries a send request from client to server and turns it into a job pinned on a hideout's
 * board. handle checks the sender the same way as the other hideout messages, then hands the
 * request to send. send resolves a Target from a convoy id or from a block position and rejects
 * missing, own-colony and duplicate targets. It then picks the Work and pins the job. It returns a
 * Sent that pairs whether a job was pinned with an optional chat message, which handle forwards to
 * the player.
 */
package me.miretia.thieves.network;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.permissions.Action;
import com.minecolonies.api.util.MessageUtils;

import me.miretia.thieves.colony.BuildingHideout;
import me.miretia.thieves.compat.War;
import me.miretia.thieves.target.Convoys;
import me.miretia.thieves.target.Job;
import me.miretia.thieves.target.Target;
import me.miretia.thieves.target.TargetKind;
import me.miretia.thieves.target.Targets;
import me.miretia.thieves.target.Work;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * "Send the Thief there" -- sent from the client to the server.
 *
 * <p>The target is found by convoy id when one is given, otherwise at the
 * given position. Only players who may manage huts in the colony can send
 * a Thief; the result message, if any, goes to the player's chat.</p>
 */
public record SendThereMessage(BlockPos building, BlockPos where, String work, long convoy) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SendThereMessage> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("colonist_thieves", "send_there"));

    /**
     * Fields go on the wire in the order building, where, work, convoy and are read back in the
     * same order; changing one side without the other corrupts every field after the change.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SendThereMessage> STREAM_CODEC = StreamCodec.of(
            (buf, m) -> { buf.writeBlockPos(m.building()); buf.writeBlockPos(m.where()); buf.writeUtf(m.work()); buf.writeLong(m.convoy()); },
            buf -> new SendThereMessage(buf.readBlockPos(), buf.readBlockPos(), buf.readUtf(), buf.readLong()));

    @Override
    public CustomPacketPayload.@NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    @SuppressWarnings("null")
    public static void handle(SendThereMessage m, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            final ServerLevel level = player.serverLevel();
            final IColony colony = IColonyManager.getInstance().getColonyByPosFromWorld(level, m.building());
            if (colony == null || !colony.getPermissions().hasPermission(player, Action.MANAGE_HUTS)) return;
            final IBuilding building = colony.getServerBuildingManager().getBuilding(m.building());
            if (!(building instanceof BuildingHideout hideout)) return;
            // The call passes convoy before work, the reverse of the record's field order.
            final Sent sent = send(level, hideout, m.where(), m.convoy(), m.work());
            // A null message, as for the colony's own target or a target already on the board,
            // sends nothing.
            if (sent.message() != null) MessageUtils.format(sent.message()).sendTo(player);
        });
    }

    /**
     * Pins the target as a job on the hideout's board.
     *
     * <p>Convoys, and works that need a war room the colony lacks, become
     * robberies. The colony's own target and targets already on the board
     * are not pinned and give no message.</p>
     */
    @SuppressWarnings("null")
    public static Sent send(ServerLevel level, BuildingHideout hideout, BlockPos where, long convoy, String workId) {
        final IColony colony = hideout.getColony();
        final Target target;
        boolean ally = false;
        // A convoy id of 0 means no convoy, so the position in where is used instead; any other id
        // ignores where.
        if (convoy != 0) {
            final Convoys.Seen seen = Convoys.find(
                    level, hideout.getPosition(), hideout.getBuildingLevel(), colony, convoy);
            target = seen == null ? null : seen.target();
            // The ally flag stays false when no convoy was seen; it only chooses the reply text
            // further down.
            ally = seen != null && seen.ally();
        } else {
            target = Targets.at(level, where);
        }
        // No target found, either the convoy is no longer seen or nothing is at the position,
        // gives the gone message with pinned false.
        if (target == null) return new Sent(false, Component.translatable("com.colonist_thieves.gui.sightings.gone"));
        if (target.kind() == TargetKind.COLONY && target.colonyId() == colony.getID()) return new Sent(false, null);
        // Duplicates are found with samePlace against each job already on the board, not by
        // equality; the first hit stops with no message.
        for (Job already : hideout.board()) if (already.target().samePlace(target)) return new Sent(false, null);

        // Work.byId turns the client-sent id into a Work, which the next line may still overrule.
        Work work = Work.byId(workId);
        // Convoy targets always become ROB, whatever work was asked for. Other targets become ROB
        // only when the chosen work needs a war room and War.hasWarRoom reports none for this
        // colony.
        if (target.kind() == TargetKind.CONVOY || (work.needsWarRoom() && !War.hasWarRoom(colony))) work = Work.ROB;
        hideout.pin(new Job(target, work));

        final Component name = Component.literal(target.name());
        // The reply key follows the case. Non-convoy targets use sent. plus the final work's id,
        // so a downgraded job reports the robbery's key. Convoys use sent.ally when seen as an
        // ally, otherwise sent.bird or sent.convoy by carrier kind. The target's name fills the
        // placeholder.
        return new Sent(true, target.kind() != TargetKind.CONVOY
                ? Component.translatable("com.colonist_thieves.gui.sightings.sent." + work.id(), name)
                : Component.translatable(ally ? "com.colonist_thieves.gui.sightings.sent.ally"
                        : target.carrierKind().bird()
                                ? "com.colonist_thieves.gui.sightings.sent.bird" : "com.colonist_thieves.gui.sightings.sent.convoy", name));
    }

    /**
     * The result of sending a Thief to a target.
     *
     * @param pinned whether the job was pinned on the board
     * @param message the chat reply; null for none
     */
    public record Sent(boolean pinned, Component message) {}
}
