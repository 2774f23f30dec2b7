/*
 * Works out what can be robbed at a position by checking, in order, for a colony, a kingdom and
 * then a hoard, camp or village structure, and returning the first match. Structure matching reads
 * the kind's structure tag from the registry and tests each tagged structure against the structure
 * manager at that spot. A single class-wide flag means an empty tag or a failure is logged once at
 * most; later ones return null quietly.
 */
package me.miretia.thieves.target;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;

import java.util.HashSet;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import me.miretia.thieves.Thieves;
import me.miretia.thieves.compat.Kingdoms;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public final class Targets {

    private Targets() {}

    public static Target at(ServerLevel level, BlockPos pos) {
        IColony colony =
                IColonyManager.getInstance().getColonyByPosFromWorld(level, pos);
        if (colony != null) {
            // A colony target uses the colony centre rather than the queried position, so any two
            // spots inside one colony give the same target.
            return Target.ofColony(level.dimension(), colony.getCenter(), colony.getName(), colony.getID());
        }

        String walked = Kingdoms.nameAt(level, pos);
        if (walked != null) return Target.ofKingdom(level.dimension(), pos, walked);

        for (TargetKind k : new TargetKind[]{ TargetKind.HOARD, TargetKind.CAMP, TargetKind.VILLAGE }) {
            ResourceLocation found = structureOf(level, pos, k);
            // Structure targets keep the queried position and take a display name made from the
            // structure id.
            if (found != null) return Target.ofStructure(k, level.dimension(), pos, pretty(found), found);
        }
        return null;
    }

    private static ResourceLocation structureOf(ServerLevel level, BlockPos pos, TargetKind kind) {
        ResourceLocation tag = kind.tag();
        if (tag == null) return null;

        try {
            Registry<Structure> registry = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
            Optional<HolderSet.Named<Structure>> tagged = registry.getTag(TagKey.create(Registries.STRUCTURE, tag));

            // An empty tag cannot match anything, so the search stops before consulting the
            // structure manager.
            if (tagged.isEmpty() || tagged.get().size() == 0) {
                if (!warned) {
                    warned = true;
                    Thieves.LOGGER.warn("[targets] the structure tag {} is empty or missing - "
                            + "nothing of that kind will ever be recognised", tag);
                }
                return null;
            }

            Set<Structure> wanted = new HashSet<>();
            // Collects Structure values rather than holders, so the fallback can test membership
            // directly against the keys of the manager's map.
            for (Holder<Structure> holder : tagged.get()) wanted.add(holder.value());

            // Prefer a structure with a piece at this spot, then fall back to any start covering it.
            for (Structure s : wanted) {
                StructureStart start = level.structureManager().getStructureWithPieceAt(pos, s);
                if (start == null || !start.isValid()) continue;
                return registry.getKey(s);
            }

            for (Structure here : level.structureManager().getAllStructuresAt(pos).keySet()) {
                if (wanted.contains(here)) return registry.getKey(here);
            }
        } catch (Throwable t) {
            if (!warned) {
                warned = true;
                Thieves.LOGGER.warn("[targets] cannot read structures at {}: {}", pos.toShortString(), t.toString());
            }
        }
        return null;
    }

    /**
     * Shared across all calls and threads; once it is set, no further warnings appear for the rest
     * of the run.
     */
    private static volatile boolean warned = false;

    private static String pretty(ResourceLocation id) {
        // Example: a path of "ruined_camp__old" becomes "Ruined Camp Old", with the empty piece
        // between the double underscore skipped. A path made only of underscores yields the full
        // id.
        String[] words = id.getPath().split("_");
        StringBuilder name = new StringBuilder();
        for (String w : words) {
            if (w.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1).toLowerCase(Locale.ROOT));
        }
        return name.length() == 0 ? id.toString() : name.toString();
    }

}
