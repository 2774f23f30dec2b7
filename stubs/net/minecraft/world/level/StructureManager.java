/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** The structures placed in one level. */
public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    public void add(StructureStart start) { starts.add(start); }

    public List<StructureStart> starts() { return starts; }

    public StructureStart getStructureWithPieceAt(BlockPos pos, Structure structure) {
        // Coverage is a square around the center in x and z, not the pieces' boxes.
        for (StructureStart s : starts) if (s.getStructure() == structure && s.covers(pos)) return s;
        return StructureStart.INVALID_START;
    }

    public Map<Structure, Set<Long>> getAllStructuresAt(BlockPos pos) {
        Map<Structure, Set<Long>> out = new LinkedHashMap<>();
        for (StructureStart s : starts) if (s.covers(pos)) out.put(s.getStructure(), Set.of(s.getCenter().asLong()));
        return out;
    }
}
