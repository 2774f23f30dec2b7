/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.colony.managers.interfaces;

import java.util.Set;

public interface IStatisticsManager {
    void incrementBy(String id, int count, int day);
    Set<String> getStatTypes();
    int getStatTotal(String id);
    int getStatsInPeriod(String id, int fromDay, int toDay);
}
