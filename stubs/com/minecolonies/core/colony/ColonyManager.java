/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Every colony of the world; a colony claims the square of CLAIM blocks around its centre. */
public final class ColonyManager implements IColonyManager {
    public static final ColonyManager INSTANCE = new ColonyManager();
    public static final int CLAIM = 64;
    private final List<Colony> colonies = new ArrayList<>();

    private ColonyManager() {}

    public Colony createColony(Level level, BlockPos center, String name, Player owner) {
        Colony c = new Colony(colonies.size() + 1, level, center, name, owner);
        colonies.add(c);
        return c;
    }

    public void clear() { colonies.clear(); }

    /**
     * A position belongs here to the first colony in the list whose centre lies within CLAIM
     * blocks on both x and z, a square; MineColonies instead decides it from the colony claims
     * stored on each chunk.
     */
    @Override
    public IColony getColonyByPosFromWorld(Level level, BlockPos pos) {
        for (Colony c : colonies) {
            if (c.getWorld() == level && Math.abs(c.getCenter().getX() - pos.getX()) <= CLAIM
                    && Math.abs(c.getCenter().getZ() - pos.getZ()) <= CLAIM) return c;
        }
        return null;
    }

    @Override
    public List<IColony> getColonies(Level level) {
        List<IColony> out = new ArrayList<>();
        for (Colony c : colonies) if (c.getWorld() == level) out.add(c);
        return out;
    }

    @Override
    public IColony getColonyByDimension(int id, ResourceKey<Level> dimension) {
        for (Colony c : colonies) if (c.getID() == id && c.getWorld().dimension().equals(dimension)) return c;
        return null;
    }

    @Override
    public IColony getIColonyByOwner(Level level, Player owner) {
        for (Colony c : colonies) if (c.getWorld() == level && c.getPermissions().getOwner() == owner) return c;
        return null;
    }
}
