/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.colony.managers.interfaces;

public interface IRaiderManager {
    boolean isRaided();
    int getColonyRaidLevel();
    void setRaidNextNight(RaidSettings settings);
    RaidSettings getRaidNextNight();

    record RaidSettings(boolean forced) {
        public static RaidSettings defaultRaidSettings() { return new RaidSettings(true); }
    }
}
