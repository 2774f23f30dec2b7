/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** The effects of the colony's completed research and their strengths. */
public class ResearchManager {
    private final Effects effects = new Effects();

    public Effects getResearchEffects() { return effects; }

    public static class Effects {
        private final Map<ResourceLocation, Double> strengths = new HashMap<>();

        public double getEffectStrength(ResourceLocation id) { return strengths.getOrDefault(id, 0d); }

        public void applyEffect(ResourceLocation id, double strength) { strengths.put(id, strength); }
    }
}
