/*
 * Builds the list of travellers a hideout can rob from the rows the War compatibility class
 * reports nearby. It filters them by config, by the given colony and by alliances, and turns each
 * one into a convoy Target with escort and stack counts. find and onTheRoad repeat that scan to
 * locate a convoy by number, so a saved job can follow the convoy's current position. Names come
 * from colony lookups, with a numeric fallback.
 */
package me.miretia.thieves.target;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;

import java.util.ArrayList;
import java.util.List;

import me.miretia.thieves.ThievesConfig;
import me.miretia.thieves.compat.War;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class Convoys {

    public static final float RANGE_PER_LEVEL = 0.25f;

    private Convoys() {}

    public record Seen(Target target, int escort, int stacks, Carrier kind, boolean ally) {
        public Seen(Target target, int escort, int stacks) {
            this(target, escort, stacks, target.carrierKind(), false);
        }
    }

    /**
     * Grows the configured base range by a quarter for each hideout level above 1. With a base of
     * 64 and level 3 that is round(64 * 1.5) = 96; levels 0 and 1 both give the base.
     */
    public static int range(int hideoutLevel) {
        int base = ThievesConfig.convoyRange();
        return Math.round(base * (1.0f + RANGE_PER_LEVEL * Math.max(0, hideoutLevel - 1)));
    }

    public static List<Seen> offered(ServerLevel level, BlockPos hideout, int hideoutLevel, IColony mine) {
        List<Seen> out = new ArrayList<>();
        if (level == null || hideout == null || !ThievesConfig.allowConvoyTheft() || !War.convoys()) return out;

        // Each row: id, from colony, to colony, escort, stacks, x, y, z and optionally the carrier row.
        for (long[] e : War.travellersNear(level, hideout, range(hideoutLevel))) {
            // Rows shorter than eight columns lack a position, and id 0 is the value that find and
            // ConvoyIds.parse treat as no convoy.
            if (e == null || e.length < 8 || e[0] == 0) continue;
            // Travellers leaving from or heading to the given colony are never offered to it.
            if (mine != null && e[1] == mine.getID()) continue;
            if (mine != null && e[2] == mine.getID()) continue;

            Carrier kind = e.length >= 9 ? Carrier.byRow(e[8]) : Carrier.CONVOY;
            if (kind.bird() && !ThievesConfig.allowBirdTheft()) continue;

            // A source colony id of 0 or below is not checked for alliance; allied travellers are
            // dropped unless the config offers them.
            boolean ally = mine != null && e[1] > 0 && War.allied(mine, (int) e[1]);
            if (ally && !ThievesConfig.offerAlliesCaravans()) continue;

            Target t = Target.ofConvoy(level.dimension(), new BlockPos((int) e[5], (int) e[6], (int) e[7]),
                    name(level, kind, e[1], e[2]), e[0], (int) e[1], kind);

            out.add(new Seen(t, (int) e[3], (int) e[4], kind, ally));
        }
        return out;
    }

    public static Seen find(ServerLevel level, BlockPos hideout, int hideoutLevel, IColony mine, long convoyNum) {
        if (convoyNum == 0) return null;
        for (Seen s : offered(level, hideout, hideoutLevel, mine)) {
            if (s.target().convoy() == convoyNum) return s;
        }
        return null;
    }

    /**
     * Returns the job unchanged for non-convoy targets or when the convoy is no longer in range;
     * otherwise only the position is replaced, keeping the name, carrier and work.
     */
    public static Job onTheRoad(ServerLevel level, Job job, BlockPos hideout, int hideoutLevel, IColony mine) {
        if (job == null || job.target().kind() != TargetKind.CONVOY) return job;
        Seen now = find(level, hideout, hideoutLevel, mine, job.target().convoy());
        if (now == null) return job;
        return new Job(job.target().movedTo(now.target().pos()), job.work());
    }

    public static String name(ServerLevel level, long fromColony, long toColony) {
        return name(level, Carrier.CONVOY, fromColony, toColony);
    }

    public static String name(ServerLevel level, Carrier carrier, long fromColony, long toColony) {
        // A destination id of 0 is named as a kingdom, e.g. "a pigeon from Oakvale to a kingdom".
        return carrier.article() + " from " + colonyName(level, fromColony) + " to " + (toColony == 0 ? "a kingdom" : colonyName(level, toColony));
    }

    private static String colonyName(ServerLevel level, long colonyId) {
        try {
            IColony c = IColonyManager.getInstance().getColonyByDimension((int) colonyId, level.dimension());
            if (c != null && c.getName() != null && !c.getName().isEmpty()) return c.getName();
        } catch (Throwable ignored) {}
        return "colony " + colonyId;
    }
}
