/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.permissions.Action;
import net.minecraft.world.entity.player.Player;

/** The owner may do everything; nobody else may manage the huts. */
public class Permissions {
    private final Player owner;

    Permissions(Player owner) { this.owner = owner; }

    public Player getOwner() { return owner; }

    public boolean hasPermission(Player player, Action action) { return player != null && player == owner; }
}
