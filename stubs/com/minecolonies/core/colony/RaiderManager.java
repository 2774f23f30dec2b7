/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.managers.interfaces.IRaiderManager;

public class RaiderManager implements IRaiderManager {
    private boolean raided;
    private int raidLevel;
    private RaidSettings next;

    @Override public boolean isRaided() { return raided; }
    public void setRaided(boolean raided) { this.raided = raided; }
    /**
     * Returns only the stored value; MineColonies computes raid level from the colony itself.
     */
    @Override public int getColonyRaidLevel() { return raidLevel; }
    public void setColonyRaidLevel(int level) { raidLevel = level; }
    @Override public void setRaidNextNight(RaidSettings settings) { next = settings; }
    @Override public RaidSettings getRaidNextNight() { return next; }
}
