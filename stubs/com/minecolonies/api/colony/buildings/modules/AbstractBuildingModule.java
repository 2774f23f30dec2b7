/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.colony.buildings.modules;

import com.minecolonies.api.colony.buildings.IBuilding;

public abstract class AbstractBuildingModule implements IBuildingModule {
    protected IBuilding building;

    @Override public void setBuilding(IBuilding building) { this.building = building; }

    public void markDirty() { if (building != null) building.markDirty(); }
}
