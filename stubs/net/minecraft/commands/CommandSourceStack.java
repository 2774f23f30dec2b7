/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, where, with what permission; replies go to the player. */
public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permission;

    public CommandSourceStack(ServerPlayer player, int permission) { this.player = player; this.permission = permission; }

    public ServerLevel getLevel() { return player.serverLevel(); }
    public Vec3 getPosition() { return player.position(); }
    public ServerPlayer getPlayer() { return player; }
    public boolean hasPermission(int level) { return permission >= level; }

    public void sendSuccess(Supplier<Component> message, boolean broadcast) { player.sendSystemMessage(message.get()); }

    public void sendFailure(Component message) { player.sendSystemMessage(Component.literal("[failed] ").append(message)); }
}
