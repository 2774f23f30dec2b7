/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final float luck;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) {
        this.level = level; this.params = params; this.luck = luck;
    }

    public ServerLevel getLevel() { return level; }
    public float getLuck() { return luck; }

    @SuppressWarnings("unchecked")
    public <T> T getParameter(LootContextParam<T> p) { return (T) params.get(p); }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) { this.level = level; }

        public <T> Builder withParameter(LootContextParam<T> p, T value) { params.put(p, value); return this; }

        public Builder withLuck(float luck) { this.luck = luck; return this; }

        public LootParams create(LootContextParamSet set) {
            for (LootContextParam<?> p : set.required()) {
                // Only required parameters are checked, and unlisted extras are not rejected as
                // they are in the game.
                if (!params.containsKey(p)) throw new IllegalArgumentException("missing loot parameter " + p.name());
            }
            return new LootParams(level, params, luck);
        }
    }
}
