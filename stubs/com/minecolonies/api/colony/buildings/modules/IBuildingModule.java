/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.colony.buildings.modules;

import com.minecolonies.api.colony.buildings.IBuilding;
import net.minecraft.network.RegistryFriendlyByteBuf;

public interface IBuildingModule {
    void setBuilding(IBuilding building);

    default void serializeToView(RegistryFriendlyByteBuf buf) {}
}
