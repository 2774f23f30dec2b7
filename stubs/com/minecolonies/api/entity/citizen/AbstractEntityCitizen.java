/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.entity.citizen;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class AbstractEntityCitizen extends Mob {
    protected AbstractEntityCitizen(Level level) { super(level); }
}
