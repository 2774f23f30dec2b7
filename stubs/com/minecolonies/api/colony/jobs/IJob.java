/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.colony.jobs;

import com.minecolonies.api.colony.buildings.IBuilding;

public interface IJob<AI> {
    IBuilding getWorkBuilding();
}
