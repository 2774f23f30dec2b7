/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.colony;

import com.minecolonies.core.colony.ColonyManager;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface IColonyManager {
    static IColonyManager getInstance() { return ColonyManager.INSTANCE; }

    IColony getColonyByPosFromWorld(Level level, BlockPos pos);
    List<IColony> getColonies(Level level);
    IColony getColonyByDimension(int id, ResourceKey<Level> dimension);
    IColony getIColonyByOwner(Level level, Player owner);
}
