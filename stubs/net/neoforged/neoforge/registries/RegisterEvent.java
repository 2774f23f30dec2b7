/* Stand-in for NeoForge (net.neoforged.fml / net.neoforged.neoforge), beside the real event bus: only the members Colonist Thieves uses, written from its callers. */
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

/** Fired once per registry on the mod bus: values registered now go into that registry. */
public class RegisterEvent extends Event {
    private final Registry<?> registry;
    private final ResourceKey<? extends Registry<?>> key;

    public <T> RegisterEvent(ResourceKey<? extends Registry<T>> key, Registry<T> registry) { this.key = key; this.registry = registry; }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> value) {
        if (this.key.equals(key)) ((Registry<T>) registry).register(name, value.get());
    }
}
