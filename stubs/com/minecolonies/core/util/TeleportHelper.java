/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.util;

import com.minecolonies.core.entity.citizen.EntityCitizen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class TeleportHelper {
    private TeleportHelper() {}

    public static boolean teleportCitizen(EntityCitizen citizen, Level world, BlockPos pos) {
        citizen.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        return true;
    }
}
