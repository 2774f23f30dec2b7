/* Stand-in for the optional mod Colonies at War (me.miretia.war), reached by Colonist Thieves only by reflection: just the methods compat/War looks up, with those signatures. */
package me.miretia.war.api;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.IColony;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

/** What travels the roads, and how colonies stand with each other. */
public final class WarBridge {
    /** One band on the road: kind 0 convoy, 1 caravan, 2 pigeon, 3 eagle. */
    public record Traveller(long id, int from, int to, int escort, List<ItemStack> cargo, BlockPos pos, int kind) {}

    public static final Map<Long, Traveller> ROAD = new HashMap<>();
    public static final Set<Integer> WAR_ROOMS = new HashSet<>();
    /** The wall scores the war mod keeps, by colony id; a colony it has not scored reads -1. */
    public static final Map<Integer, Integer> WALLS = new HashMap<>();
    public static final Set<Set<Integer>> ALLIANCES = new HashSet<>();
    public static final Set<Set<Integer>> WARS = new HashSet<>();
    public static final Map<Set<Integer>, Integer> STANDING = new HashMap<>();

    private WarBridge() {}

    public static List<long[]> travellersNear(ServerLevel level, BlockPos at, int radius) {
        List<long[]> rows = new ArrayList<>();
        for (Traveller t : ROAD.values()) {
            if (t.pos().distSqr(at) > (double) radius * radius) continue;
            rows.add(new long[] {t.id(), t.from(), t.to(), t.escort(), t.cargo().size(), t.pos().getX(), t.pos().getY(), t.pos().getZ(), t.kind()});
        }
        return rows;
    }

    public static List<long[]> convoysNear(ServerLevel level, BlockPos at, int radius) {
        List<long[]> rows = new ArrayList<>();
        for (long[] r : travellersNear(level, at, radius)) if (r[8] == 0) rows.add(r);
        return rows;
    }

    public static List<ItemStack> convoyCargo(ServerLevel level, long id) {
        Traveller t = ROAD.get(id);
        return t == null ? List.of() : List.copyOf(t.cargo());
    }

    public static int convoyEscort(ServerLevel level, long id) {
        Traveller t = ROAD.get(id);
        return t == null ? -1 : t.escort();
    }

    public static String travellerKind(ServerLevel level, long id) {
        Traveller t = ROAD.get(id);
        return t == null ? "" : new String[] {"convoy", "caravan", "pigeon", "eagle"}[t.kind()];
    }

    /** Takes up to maxStacks stacks off the traveller's cargo. */
    public static List<ItemStack> robConvoy(ServerLevel level, long id, int maxStacks) {
        Traveller t = ROAD.get(id);
        List<ItemStack> taken = new ArrayList<>();
        while (t != null && !t.cargo().isEmpty() && taken.size() < maxStacks) taken.add(t.cargo().remove(0));
        return taken;
    }

    public static boolean allied(IColony colony, int ourId) { return ALLIANCES.contains(Set.of(colony.getID(), ourId)); }

    public static boolean hasWarRoom(IColony colony) { return WAR_ROOMS.contains(colony.getID()); }

    public static int walls(IColony colony) { return WALLS.getOrDefault(colony.getID(), -1); }

    public static boolean isOnCampaign(ICitizenData citizen) { return false; }

    public static int standing(IColony mine, int theirId) { return STANDING.getOrDefault(Set.of(mine.getID(), theirId), 0); }

    /** An offence lowers the standing between the two colonies and ends an alliance. */
    public static void offend(IColony mine, int theirId, int amount, String reason) {
        Set<Integer> pair = Set.of(mine.getID(), theirId);
        STANDING.merge(pair, -amount, Integer::sum);
        ALLIANCES.remove(pair);
    }

    public static boolean atWar(IColony mine, int neighbourId) { return WARS.contains(Set.of(mine.getID(), neighbourId)); }
}
