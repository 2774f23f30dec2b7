/*
 * Names the research effects the thieves use, each an id under the colonist_thieves namespace with
 * an effects/ path, and reads their strengths from a colony's research manager. Bonuses gathers
 * five of them at once, rounding two to whole numbers and clamping three cuts into a fixed range.
 * It falls back to no bonus on a null colony or any failure.
 */
package me.miretia.thieves.colony;

import com.minecolonies.api.colony.IColony;

import net.minecraft.resources.ResourceLocation;

/**
 * The research effects of the thieves, and how to read them off a colony.
 */
public final class ThievesResearch
{
    /** Unlocks the hideout. */
    public static final ResourceLocation HIDEOUT =
        effect("blockhuthideout");

    /** Strength is the bonus to the roll. */
    public static final ResourceLocation LOCKPICKS =
        effect("lockpicks");

    /** Strength is the loot bonus. */
    public static final ResourceLocation FENCE =
        effect("fence");

    /** Strength is the cut of heat. */
    public static final ResourceLocation COLD_TRAIL =
        effect("cold_trail");

    /** Strength is the cut of standing lost. */
    public static final ResourceLocation ALIBI =
        effect("alibi");

    /** Strength is the cut of travel. */
    public static final ResourceLocation BACK_ROADS =
        effect("back_roads");

    /** The research bonuses of one colony, read at once. */
    public record Bonuses(int roll, int loot, float heatCut, float standingCut, float travelCut)
    {
        /** No bonuses at all. */
        public static final Bonuses NONE = new Bonuses(0, 0, 0f, 0f, 0f);

        /**
         * Reads the colony's bonuses. A {@code null} colony or a failure while reading gives
         * {@link #NONE}.
         */
        public static Bonuses of(final IColony colony)
        {
            if (colony == null)
            {
                return NONE;
            }
            try
            {
                // Roll and loot are rounded to whole numbers, so a strength of 2.5 gives 3 and 2.4
                // gives 2.
                return new Bonuses(
                    (int) Math.round(ThievesResearch.strength(colony, LOCKPICKS)),
                    (int) Math.round(ThievesResearch.strength(colony, FENCE)),
                    capped(ThievesResearch.strength(colony, COLD_TRAIL)),
                    capped(ThievesResearch.strength(colony, ALIBI)),
                    capped(ThievesResearch.strength(colony, BACK_ROADS)));
            }
            catch (final Throwable t)
            {
                // Any throwable while reading gives no bonus at all, not a partial set.
                return NONE;
            }
        }

        /** Holds a relative cut between 0 and 0.75. */
        private static float capped(final double raw)
        {
            // A raw 0.9 becomes 0.75 and a raw -0.2 becomes 0.
            return (float) Math.max(0d, Math.min(0.75d, raw));
        }
    }

    private ThievesResearch()
    {
    }

    private static ResourceLocation effect(final String name)
    {
        // For example, lockpicks becomes colonist_thieves:effects/lockpicks.
        return ResourceLocation.fromNamespaceAndPath("colonist_thieves", "effects/" + name);
    }

    /** The strength of the effect in the colony's research, or 0 for a {@code null} colony. */
    public static double strength(final IColony colony, final ResourceLocation id)
    {
        if (colony == null)
        {
            return 0d;
        }
        return colony.getResearchManager().getResearchEffects().getEffectStrength(id);
    }

    /** Whether the effect has a strength above zero. */
    public static boolean has(final IColony colony, final ResourceLocation id)
    {
        // A zero or negative strength counts as not having the effect.
        return strength(colony, id) > 0d;
    }
}
