/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.client.render.modeltype;

import net.minecraft.resources.ResourceLocation;

public final class ModModelTypes {
    public static final ResourceLocation NETHERWORKER_ID = ResourceLocation.fromNamespaceAndPath("minecolonies", "netherworker");

    private ModModelTypes() {}
}
