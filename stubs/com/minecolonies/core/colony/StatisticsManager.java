/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony;

import com.minecolonies.api.colony.managers.interfaces.IStatisticsManager;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Counts per statistic id and colony day. */
public class StatisticsManager implements IStatisticsManager {
    private final Map<String, TreeMap<Integer, Integer>> stats = new TreeMap<>();

    @Override
    public void incrementBy(String id, int count, int day) { stats.computeIfAbsent(id, k -> new TreeMap<>()).merge(day, count, Integer::sum); }

    @Override public Set<String> getStatTypes() { return stats.keySet(); }

    @Override
    public int getStatTotal(String id) { return stats.getOrDefault(id, new TreeMap<>()).values().stream().mapToInt(Integer::intValue).sum(); }

    /** The count over the days from fromDay up to and including toDay. */
    @Override
    public int getStatsInPeriod(String id, int fromDay, int toDay) {
        return stats.getOrDefault(id, new TreeMap<>()).subMap(fromDay, true, toDay, true).values().stream().mapToInt(Integer::intValue).sum();
    }
}
