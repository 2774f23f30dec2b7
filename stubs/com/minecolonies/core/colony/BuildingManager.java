/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.tileentities.TileEntityColonyBuilding;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;

/** The colony's buildings by position. */
public class BuildingManager {
    /** The building entries every mod registered, by registry name. */
    public static final Registry<BuildingEntry> ENTRIES = new Registry<>(com.minecolonies.api.MinecoloniesRegistries.BUILDINGS);
    private final Colony colony;
    private final Map<BlockPos, IBuilding> buildings = new LinkedHashMap<>();

    BuildingManager(Colony colony) { this.colony = colony; }

    public Map<BlockPos, IBuilding> getBuildings() { return buildings; }

    public IBuilding getBuilding(BlockPos pos) { return buildings.get(pos); }

    public <B extends IBuilding> B getBuilding(BlockPos pos, Class<B> type) {
        IBuilding b = buildings.get(pos);
        return type.isInstance(b) ? type.cast(b) : null;
    }

    /** Makes the building a placed hut's block entity names, with the modules of its entry. */
    public IBuilding addNewBuilding(TileEntityColonyBuilding hut) {
        BuildingEntry entry = ENTRIES.get(hut.registryName);
        if (entry == null) return null;
        IBuilding building = entry.produceBuilding(hut.getBlockPos(), colony);
        if (building instanceof AbstractBuilding ab) {
            ab.setBuildingType(entry);
            for (BuildingEntry.ModuleProducer<?, ?> p : entry.getModuleProducers()) ab.registerModule(p, p.moduleProducer().get());
        }
        buildings.put(hut.getBlockPos(), building);
        return building;
    }

    /** Adds a building made by hand, as a guard tower or a warehouse of another mod. */
    public void addBuilding(IBuilding building) { buildings.put(building.getPosition(), building); }
}
