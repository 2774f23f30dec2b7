/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.colony.buildings.modules;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public interface IPersistentModule {
    default void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {}

    default void serializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {}
}
