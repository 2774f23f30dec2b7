/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.util;

import com.minecolonies.api.colony.IColony;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public final class MessageUtils {
    private MessageUtils() {}

    public static Builder format(Component message) { return new Builder(message); }

    public record Builder(Component message) {
        public void sendTo(Player player) { player.sendSystemMessage(message); }

        public ColonyTarget sendTo(IColony colony) { return new ColonyTarget(colony, message); }
    }

    public record ColonyTarget(IColony colony, Component message) {
        /** Tells the colony's officers and owner. */
        public void forManagers() { for (Player p : colony.getMessagePlayerEntities()) p.sendSystemMessage(message); }
    }
}
