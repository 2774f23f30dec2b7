/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony.buildings.moduleviews;

import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModuleView;
import net.minecraft.network.RegistryFriendlyByteBuf;

public class BuildingStatisticsModuleView extends AbstractBuildingModuleView {
    @Override public void deserialize(RegistryFriendlyByteBuf buf) {}
}
