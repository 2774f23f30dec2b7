/* Stand-in for NeoForge (net.neoforged.fml / net.neoforged.neoforge), beside the real event bus: only the members Colonist Thieves uses, written from its callers. */
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Sends a payload from the client to the server: encoded, decoded, handed to its registered handler. */
public final class PacketDistributor {
    private static ServerPlayer connected;

    private PacketDistributor() {}

    /** The player whose client is connected, so the sender of what the client sends. */
    public static void connect(ServerPlayer player) { connected = player; }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void sendToServer(T payload) {
        PayloadRegistrar.Registered<T> r = (PayloadRegistrar.Registered<T>) PayloadRegistrar.TO_SERVER.get(payload.type().id());
        if (r == null) throw new IllegalStateException("Unknown payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        ((net.minecraft.network.codec.StreamCodec<RegistryFriendlyByteBuf, T>) r.codec()).encode(buf, payload);
        T received = ((net.minecraft.network.codec.StreamCodec<RegistryFriendlyByteBuf, T>) r.codec()).decode(buf);
        final ServerPlayer sender = connected;
        r.handler().handle(received, new IPayloadContext() {
            @Override public Player player() { return sender; }

            @Override public CompletableFuture<Void> enqueueWork(Runnable work) { work.run(); return CompletableFuture.completedFuture(null); }
        });
    }
}
