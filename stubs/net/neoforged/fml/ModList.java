/* Stand-in for NeoForge (net.neoforged.fml / net.neoforged.neoforge), beside the real event bus: only the members Colonist Thieves uses, written from its callers. */
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.Set;

/** The ids of the mods the host has loaded. */
public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>();

    private ModList() {}

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    public void setLoaded(String modId, boolean on) {
        if (on) loaded.add(modId);
        else loaded.remove(modId);
    }
}
