/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.util;

import com.minecolonies.core.entity.citizen.EntityCitizen;
import net.minecraft.world.item.ItemStack;

public final class InventoryUtils {
    private InventoryUtils() {}

    /** Puts the stack into the inventory; false when it does not fit. */
    public static boolean addItemStackToItemHandler(EntityCitizen.Inventory inventory, ItemStack stack) {
        return inventory.add(stack);
    }
}
