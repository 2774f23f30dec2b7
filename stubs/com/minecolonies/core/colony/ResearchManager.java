/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.DataFiles;

/** The effects of the colony's completed research and their strengths. */
public class ResearchManager {
    private final Effects effects = new Effects();

    public Effects getResearchEffects() { return effects; }

    /** Completes a research read from data/<ns>/researches/<path>.json: each of its effects applies. */
    public void completeResearch(ResourceLocation research) {
        JsonObject json = DataFiles.json(research.getNamespace(), "researches/" + research.getPath());
        if (json == null) throw new IllegalArgumentException("no research " + research);
        for (JsonElement e : json.getAsJsonArray("effects")) {
            e.getAsJsonObject().entrySet().forEach(en -> effects.applyEffect(ResourceLocation.parse(en.getKey()), en.getValue().getAsDouble()));
        }
    }

    public static class Effects {
        private final Map<ResourceLocation, Double> strengths = new HashMap<>();

        public double getEffectStrength(ResourceLocation id) { return strengths.getOrDefault(id, 0d); }

        public void applyEffect(ResourceLocation id, double strength) { strengths.put(id, strength); }
    }
}
