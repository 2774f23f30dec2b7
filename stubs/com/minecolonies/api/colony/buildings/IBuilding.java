/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.colony.buildings;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.buildings.modules.IBuildingModule;
import com.minecolonies.api.colony.buildings.modules.settings.ISettingKey;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;

public interface IBuilding {
    int getBuildingLevel();
    BlockPos getPosition();
    IColony getColony();
    BuildingEntry getBuildingType();
    List<ICitizenData> getAllAssignedCitizen();
    <M extends IBuildingModule> M getModuleMatching(Class<M> type, Predicate<? super M> filter);
    <M extends IBuildingModule> M getModule(BuildingEntry.ModuleProducer<M, ?> producer);
    <S> S getSetting(ISettingKey<S> key);
    void markDirty();
}
