/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.colony;

import com.minecolonies.api.colony.managers.interfaces.IRaiderManager;
import com.minecolonies.core.colony.BuildingManager;
import com.minecolonies.core.colony.CitizenManager;
import com.minecolonies.core.colony.Permissions;
import com.minecolonies.core.colony.ResearchManager;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface IColony {
    int getID();
    String getName();
    BlockPos getCenter();
    Level getWorld();
    BuildingManager getServerBuildingManager();
    Permissions getPermissions();
    IRaiderManager getRaiderManager();
    ResearchManager getResearchManager();
    CitizenManager getCitizenManager();
    int getDay();
    List<Player> getMessagePlayerEntities();
}
