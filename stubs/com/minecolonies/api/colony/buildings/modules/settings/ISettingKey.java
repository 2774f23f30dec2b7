/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.colony.buildings.modules.settings;

import net.minecraft.resources.ResourceLocation;

public interface ISettingKey<S> {
    Class<S> getType();

    ResourceLocation getUniqueId();
}
