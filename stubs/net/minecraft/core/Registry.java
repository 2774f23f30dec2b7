/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.DataFiles;
import net.minecraft.tags.TagKey;

/** A registry: values by id, and tags naming sets of them, read from data/<ns>/tags/<registry>/<path>.json. */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();
    private final Map<ResourceLocation, Set<ResourceLocation>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /**
     * A repeated id replaces the earlier value without error, where Minecraft's registries reject
     * duplicates.
     */
    public T register(ResourceLocation id, T value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public void tag(TagKey<T> tag, ResourceLocation member) { members(tag).add(member); }

    private Set<ResourceLocation> members(TagKey<T> tag) {
        return tags.computeIfAbsent(tag.location(), loc -> {
            Set<ResourceLocation> set = new HashSet<>();
            JsonObject json = DataFiles.json(loc.getNamespace(), "tags/" + key.location().getPath() + "/" + loc.getPath());
            if (json != null) for (JsonElement e : json.getAsJsonArray("values")) set.add(ResourceLocation.parse(e.getAsString()));
            return set;
        });
    }

    public T get(ResourceLocation id) { return byId.get(id); }

    public ResourceLocation getKey(T value) { return ids.get(value); }

    public boolean is(T value, TagKey<T> tag) { return members(tag).contains(ids.get(value)); }

    /**
     * A tag with no members gives empty here, where Minecraft returns a bound but empty tag.
     */
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        Set<ResourceLocation> members = members(tag);
        if (members.isEmpty()) return Optional.empty();
        HolderSet.Named<T> set = new HolderSet.Named<>(tag);
        for (ResourceLocation id : members) if (byId.containsKey(id)) set.add(new Holder<>(byId.get(id)));
        return Optional.of(set);
    }
}
