/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved data of one level by name; save() writes the dirty ones to tags that a later load reads. */
public class DimensionDataStorage {
    private final Map<String, SavedData> loaded = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();
    private final RegistryAccess lookup = new RegistryAccess();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) loaded.computeIfAbsent(name, n -> saved.containsKey(n)
                ? factory.deserializer().apply(saved.get(n), lookup) : factory.constructor().get());
    }

    public void save() {
        loaded.forEach((name, data) -> {
            if (data.isDirty()) saved.put(name, data.save(new CompoundTag(), lookup));
            data.setDirty(false);
        });
    }

    /** Drops what is loaded, as a restart does; the next read loads from the saved tags. */
    public void unload() { loaded.clear(); }
}
