/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Pools of weighted item entries, as the data files give them: rolls, bonus_rolls, weight, quality, set_count. */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(new JsonObject());
    private final JsonObject json;

    private LootTable(JsonObject json) { this.json = json; }

    public static LootTable fromJson(JsonObject json) { return new LootTable(json); }

    /**
     * Conditions, entry types other than plain item names and every function but set_count are
     * ignored, and stacks are not split to the item's max stack size as the game's table does.
     */
    public List<ItemStack> getRandomItems(LootParams params, RandomSource random) {
        List<ItemStack> out = new ArrayList<>();
        if (!json.has("pools")) return out;
        for (JsonElement p : json.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            int rolls = number(pool.get("rolls"), random)
                    + (int) Math.floor(pool.has("bonus_rolls") ? pool.get("bonus_rolls").getAsFloat() * params.getLuck() : 0);
            for (int i = 0; i < rolls; i++) pick(pool, params.getLuck(), random, out);
        }
        return out;
    }

    private static void pick(JsonObject pool, float luck, RandomSource random, List<ItemStack> out) {
        List<JsonObject> entries = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        int total = 0;
        for (JsonElement e : pool.getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            int w = Math.max(0, (int) Math.floor((entry.has("weight") ? entry.get("weight").getAsInt() : 1)
                    + (entry.has("quality") ? entry.get("quality").getAsInt() : 0) * luck));
            if (w == 0) continue;
            entries.add(entry);
            weights.add(w);
            total += w;
        }
        if (total == 0) return;
        int r = random.nextInt(total);
        for (int i = 0; i < entries.size(); i++) {
            r -= weights.get(i);
            if (r >= 0) continue;
            JsonObject entry = entries.get(i);
            if (!entry.has("name")) return;
            int count = 1;
            if (entry.has("functions")) {
                for (JsonElement f : entry.getAsJsonArray("functions")) {
                    if (f.getAsJsonObject().get("function").getAsString().endsWith("set_count")) count = number(f.getAsJsonObject().get("count"), random);
                }
            }
            ResourceLocation id = ResourceLocation.parse(entry.get("name").getAsString());
            Item item = BuiltInRegistries.ITEM.get(id);
            // An unknown item id is registered on the fly here, where the game's table would fail
            // to load.
            if (item == null) item = BuiltInRegistries.ITEM.register(id, new Item(new Item.Properties()));
            if (count > 0) out.add(new ItemStack(item, count));
            return;
        }
    }

    private static int number(JsonElement e, RandomSource random) {
        if (e == null) return 1;
        if (e.isJsonPrimitive()) return e.getAsInt();
        int min = e.getAsJsonObject().get("min").getAsInt(), max = e.getAsJsonObject().get("max").getAsInt();
        return min + random.nextInt(max - min + 1);
    }
}
