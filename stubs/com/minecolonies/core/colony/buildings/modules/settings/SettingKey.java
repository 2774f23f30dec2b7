/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony.buildings.modules.settings;

import com.minecolonies.api.colony.buildings.modules.settings.ISettingKey;
import net.minecraft.resources.ResourceLocation;

public record SettingKey<S>(Class<S> getType, ResourceLocation getUniqueId) implements ISettingKey<S> {
}
