/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony.buildings.modules;

import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModule;
import com.minecolonies.api.colony.managers.interfaces.IStatisticsManager;
import com.minecolonies.core.colony.StatisticsManager;

/** Counts what happens at the building, per colony day. */
public class BuildingStatisticsModule extends AbstractBuildingModule {
    private final StatisticsManager stats = new StatisticsManager();

    public void increment(String id) { incrementBy(id, 1); }

    public void incrementBy(String id, int count) { stats.incrementBy(id, count, building.getColony().getDay()); }

    public IStatisticsManager getBuildingStatisticsManager() { return stats; }
}
