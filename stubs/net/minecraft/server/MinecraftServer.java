/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RegistryAccess registries = new RegistryAccess();
    private final ReloadableServerRegistries.Holder reloadable = new ReloadableServerRegistries.Holder();
    private int tickCount;

    /**
     * Only the overworld exists here, so getLevel for the nether or end gives null; a default
     * Minecraft server has all three.
     */
    public MinecraftServer() { levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD)); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public int getTickCount() { return tickCount; }
    public RegistryAccess registryAccess() { return registries; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadable; }

    /** One server tick: every level ticks. */
    public void tick() {
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick();
    }
}
