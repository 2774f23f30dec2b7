/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony.buildings.modules;

import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModule;
import com.minecolonies.api.colony.buildings.modules.IPersistentModule;
import com.minecolonies.api.colony.buildings.modules.settings.ISettingKey;
import com.minecolonies.core.colony.buildings.modules.settings.StringSetting;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public class SettingsModule extends AbstractBuildingModule implements IPersistentModule {
    private final Map<ISettingKey<?>, Object> settings = new LinkedHashMap<>();

    public SettingsModule with(ISettingKey<?> key, Object setting) { settings.put(key, setting); return this; }

    public <S> S getSetting(ISettingKey<S> key) { return key.getType().cast(settings.get(key)); }

    @Override
    public void serializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        // Only StringSetting values are saved; MineColonies' settings module saves every kind of
        // setting it holds.
        settings.forEach((k, v) -> { if (v instanceof StringSetting s) nbt.putString(k.getUniqueId().toString(), s.getValue()); });
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        settings.forEach((k, v) -> { if (v instanceof StringSetting s && nbt.contains(k.getUniqueId().toString())) s.set(nbt.getString(k.getUniqueId().toString())); });
    }
}
