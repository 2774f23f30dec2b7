/* Stand-in for the optional mod Waking the World (me.miretia.wakingworld), reached by Colonist Thieves only by reflection: just the members compat/Kingdoms looks up. */
package me.miretia.wakingworld.kingdom;

import net.minecraft.core.BlockPos;

public final class Kingdoms {
    private Kingdoms() {}

    /** The name of the kingdom centred there, or null. */
    public static String name(BlockPos centre) {
        KingdomData.Kingdom k = KingdomData.centredAt(centre);
        return k == null ? null : k.name;
    }
}
