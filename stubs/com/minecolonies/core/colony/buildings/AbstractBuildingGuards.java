/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony.buildings;

import com.minecolonies.api.colony.IColony;
import net.minecraft.core.BlockPos;

/** A guard post: its guards stand watch, may patrol by hand, and may see further. */
public class AbstractBuildingGuards extends AbstractBuilding {
    private boolean manualPatrol;
    private int bonusVision;

    public AbstractBuildingGuards(IColony colony, BlockPos pos) { super(colony, pos); }

    @Override public String getSchematicName() { return "guardtower"; }
    @Override public int getMaxBuildingLevel() { return 5; }

    public boolean shallPatrolManually() { return manualPatrol; }
    public void setPatrolManually(boolean b) { manualPatrol = b; }
    public int getBonusVision() { return bonusVision; }
    public void setBonusVision(int v) { bonusVision = v; }
}
