/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.client.gui;

import com.ldtteam.blockui.views.BOWindow;
import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModuleView;
import com.minecolonies.core.colony.buildings.views.BuildingView;
import net.minecraft.resources.ResourceLocation;

/** A module's window, laid out from the mod's layout file, over the module's view. */
public abstract class AbstractModuleWindow<V extends AbstractBuildingModuleView> extends BOWindow {
    protected final V moduleView;
    protected final BuildingView buildingView;

    protected AbstractModuleWindow(V moduleView, ResourceLocation layout) {
        super(layout);
        this.moduleView = moduleView;
        this.buildingView = moduleView.getBuildingView();
    }
}
