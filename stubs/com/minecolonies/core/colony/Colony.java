/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.managers.interfaces.IRaiderManager;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Colony implements IColony {
    private final int id;
    private final Level world;
    private final BlockPos center;
    private final String name;
    private final Permissions permissions;
    private final BuildingManager buildings = new BuildingManager(this);
    private final CitizenManager citizens = new CitizenManager(this);
    private final ResearchManager research = new ResearchManager();
    private final RaiderManager raiders = new RaiderManager();

    Colony(int id, Level world, BlockPos center, String name, Player owner) {
        this.id = id; this.world = world; this.center = center; this.name = name; this.permissions = new Permissions(owner);
    }

    @Override public int getID() { return id; }
    @Override public String getName() { return name; }
    @Override public BlockPos getCenter() { return center; }
    @Override public Level getWorld() { return world; }
    @Override public BuildingManager getServerBuildingManager() { return buildings; }
    @Override public Permissions getPermissions() { return permissions; }
    @Override public IRaiderManager getRaiderManager() { return raiders; }
    @Override public ResearchManager getResearchManager() { return research; }
    @Override public CitizenManager getCitizenManager() { return citizens; }

    /** Colony days pass with the world's days. */
    @Override public int getDay() { return (int) (world.getDayTime() / 24000L); }

    /**
     * Only the owner is listed in this stub, whereas MineColonies lists the colony's online
     * members whose rank lets them receive colony messages, officers included.
     */
    @Override
    public List<Player> getMessagePlayerEntities() {
        List<Player> out = new ArrayList<>();
        if (permissions.getOwner() != null) out.add(permissions.getOwner());
        return out;
    }
}
