/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

/** The registries of a server, made on first use. */
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) registries.computeIfAbsent(key, k -> new Registry(k));
    }
}
