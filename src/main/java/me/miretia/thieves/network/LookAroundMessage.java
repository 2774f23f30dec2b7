/*
 * Defines a client-to-server payload that carries only a hideout's block position. The codec
 * writes and reads that one BlockPos. When the message arrives, handle moves its work to the main
 * thread, where it resolves the colony and building at that position, checks the sender's
 * permission, and calls lookAround on the hideout's sightings module.
 */
package me.miretia.thieves.network;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.permissions.Action;

import me.miretia.thieves.colony.BuildingHideout;
import me.miretia.thieves.colony.HideoutModules;
import me.miretia.thieves.colony.SightingsModule;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * "Look around" -- sent from the client to the server.
 *
 * <p>Has the hideout's sightings module look around. Only players who may
 * manage huts in the colony can do so.</p>
 */
public record LookAroundMessage(BlockPos building) implements CustomPacketPayload {

    /**
     * Registers under the colonist_thieves namespace with the path look_around; both sides use
     * this id to route the payload to this record.
     */
    public static final CustomPacketPayload.Type<LookAroundMessage> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("colonist_thieves", "look_around"));

    public static final StreamCodec<RegistryFriendlyByteBuf, LookAroundMessage> STREAM_CODEC = StreamCodec.of((buf, m) -> buf.writeBlockPos(m.building()), buf -> new LookAroundMessage(buf.readBlockPos()));

    @Override
    public CustomPacketPayload.@NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    @SuppressWarnings("null")
    public static void handle(LookAroundMessage m, IPayloadContext ctx) {
        // enqueueWork moves the body to the main server thread, so the colony and building reads
        // below do not run on the network thread.
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            final ServerLevel level = player.serverLevel();
            final IColony colony = IColonyManager.getInstance().getColonyByPosFromWorld(level, m.building());
            // Each failed check drops the message silently, whether there is no colony at the
            // position, the sender lacks MANAGE_HUTS, or the building is not a hideout.
            if (colony == null || !colony.getPermissions().hasPermission(player, Action.MANAGE_HUTS)) return;
            final IBuilding building = colony.getServerBuildingManager().getBuilding(m.building());
            if (!(building instanceof BuildingHideout hideout)) return;
            // When the module is absent nothing happens. The client-sent position only locates the
            // hideout; the look is made from hideout.getPosition().
            final SightingsModule module = hideout.getModule(HideoutModules.SIGHTINGS);
            if (module != null) module.lookAround(level, hideout.getPosition());
        });
    }
}
