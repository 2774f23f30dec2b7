/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.server;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.DataFiles;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {}

    /** Loot tables read from data/<ns>/loot_table/<path>.json; a missing one is LootTable.EMPTY. */
    public static class Holder {
        private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return tables.computeIfAbsent(key.location(), id -> {
                JsonObject json = DataFiles.json(id.getNamespace(), "loot_table/" + id.getPath());
                return json == null ? LootTable.EMPTY : LootTable.fromJson(json);
            });
        }
    }
}
