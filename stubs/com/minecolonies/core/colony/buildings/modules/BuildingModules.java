/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony.buildings.modules;

import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import com.minecolonies.core.colony.buildings.moduleviews.BuildingStatisticsModuleView;

/** The module producers MineColonies shares with every building that wants them. */
public final class BuildingModules {
    public static final BuildingEntry.ModuleProducer<BuildingStatisticsModule, BuildingStatisticsModuleView> STATS_MODULE =
        new BuildingEntry.ModuleProducer<>("stats", BuildingStatisticsModule::new, () -> BuildingStatisticsModuleView::new);

    private BuildingModules() {}
}
