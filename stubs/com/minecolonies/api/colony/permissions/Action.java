/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.colony.permissions;

public enum Action { MANAGE_HUTS, ACCESS_HUTS }
