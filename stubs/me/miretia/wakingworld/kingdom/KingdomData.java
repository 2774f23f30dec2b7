/* Stand-in for the optional mod Waking the World (me.miretia.wakingworld), reached by Colonist Thieves only by reflection: just the members compat/Kingdoms looks up. */
package me.miretia.wakingworld.kingdom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** The kingdoms of one level; a kingdom owns the ground within RADIUS blocks of its centre. */
public final class KingdomData {
    public static final int RADIUS = 48;
    private static final Map<ServerLevel, KingdomData> BY_LEVEL = new HashMap<>();
    private final List<Kingdom> kingdoms = new ArrayList<>();

    public static final class Kingdom {
        public final String name;
        public final BlockPos center;
        public final int standing;
        public final int tier;
        public final int wallArcs;
        public final List<BlockPos> catapults;
        public final List<BlockPos> houses;

        public Kingdom(String name, BlockPos center, int standing, int tier, int wallArcs, List<BlockPos> catapults, List<BlockPos> houses) {
            this.name = name; this.center = center; this.standing = standing; this.tier = tier;
            this.wallArcs = wallArcs; this.catapults = catapults; this.houses = houses;
        }
    }

    public static KingdomData get(ServerLevel level) { return BY_LEVEL.computeIfAbsent(level, l -> new KingdomData()); }

    public void add(Kingdom kingdom) { kingdoms.add(kingdom); }

    public List<Kingdom> all() { return kingdoms; }

    public Kingdom kingdomAt(BlockPos pos) {
        for (Kingdom k : kingdoms) {
            if (Math.abs(k.center.getX() - pos.getX()) <= RADIUS && Math.abs(k.center.getZ() - pos.getZ()) <= RADIUS) return k;
        }
        return null;
    }

    static Kingdom centredAt(BlockPos centre) {
        for (KingdomData d : BY_LEVEL.values()) for (Kingdom k : d.kingdoms) if (k.center.equals(centre)) return k;
        return null;
    }
}
