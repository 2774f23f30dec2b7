/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony.buildings.views;

import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModuleView;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;

/** The client's copy of a building: its position and its module views by key. */
public class BuildingView {
    private final BlockPos id;
    private final Map<String, AbstractBuildingModuleView> modules = new LinkedHashMap<>();

    public BuildingView(BlockPos id) { this.id = id; }

    public BlockPos getID() { return id; }

    public void addModuleView(String key, AbstractBuildingModuleView view) {
        view.setBuildingView(this);
        modules.put(key, view);
    }

    public AbstractBuildingModuleView getModuleView(String key) { return modules.get(key); }

    public Map<String, AbstractBuildingModuleView> getModuleViews() { return modules; }
}
