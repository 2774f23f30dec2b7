/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.colony.buildings.modules;

import com.ldtteam.blockui.views.BOWindow;
import com.minecolonies.core.colony.buildings.views.BuildingView;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** The client's copy of a module, filled from what the module wrote to the view. */
public abstract class AbstractBuildingModuleView {
    protected BuildingView buildingView;

    public void setBuildingView(BuildingView view) { buildingView = view; }

    public BuildingView getBuildingView() { return buildingView; }

    public abstract void deserialize(RegistryFriendlyByteBuf buf);

    public BOWindow getWindow() { return null; }

    public ResourceLocation getIconResourceLocation() { return null; }

    public Component getDesc() { return Component.empty(); }
}
