/*
 * Reaches an optional war mod's bridge class only through reflection, so this code runs whether or
 * not that mod is loaded. Each public method checks present(), looks up its bridge method by name
 * and parameter types on first use, caches it in a static field, and calls it as a static method.
 * A result that is missing, of the wrong type or thrown becomes a plain default instead. The older
 * war calls share one broken flag: after a failure in walls, isAway, standing, offend or atWar,
 * present() turns false for every later call, convoy calls included. The convoy calls keep a
 * per-index missing flag instead, so one absent method disables only itself.
 */
package me.miretia.thieves.compat;

public final class War {
    private War() {}

    /**
     * Computed once when the class initialises; present() combines it with broken on every call.
     */
    private static final boolean PRESENT = lookFor();
    /**
     * Set by walls, isAway, standing, offend and atWar on any failure and never cleared here, so
     * one failure shuts the whole bridge off for the rest of the run.
     */
    private static boolean     broken    = false;

    /**
     * Cached bridge methods; each stays null until its first lookup succeeds.
     */
    private static java.lang.reflect.Method wallsOf;
    private static java.lang.reflect.Method awayOf;
    private static java.lang.reflect.Method standingOf;
    private static java.lang.reflect.Method offendMethod;
    private static java.lang.reflect.Method atWarMethod;
    private static java.lang.reflect.Method warRoomOf;

    // ---- convoys and travelling bands ----
    // Looked up by name one at a time, so a missing or mismatched method fails only its own
    // call. The index keeps names and parameter types matched.
    private static final int NEAR = 0, CARGO = 1, ESCORT = 2, ROB = 3;
    // People on the road, not only the freight.
    private static final int TRAVELLERS = 4, KIND = 5, ALLIED = 6;
    // Method names and their parameter types, by index.
    private static final String[] CONVOY_NAMES = {
        "convoysNear", "convoyCargo", "convoyEscort", "robConvoy",
        "travellersNear", "travellerKind", "allied"
    };
    /**
     * Every row but ALLIED's starts with a ServerLevel; ALLIED takes the colony and an int id
     * instead.
     */
    private static final Class<?>[][] CONVOY_TYPES = {
        {net.minecraft.server.level.ServerLevel.class, net.minecraft.core.BlockPos.class, int.class},
        {net.minecraft.server.level.ServerLevel.class, long.class},
        {net.minecraft.server.level.ServerLevel.class, long.class},
        {net.minecraft.server.level.ServerLevel.class, long.class, int.class},
        {net.minecraft.server.level.ServerLevel.class, net.minecraft.core.BlockPos.class, int.class},
        {net.minecraft.server.level.ServerLevel.class, long.class},
        {com.minecolonies.api.colony.IColony.class, int.class}
    };
    /**
     * Filled lazily by convoyMethod; a null slot means not looked up yet, unless the matching
     * convoyMissing flag is set.
     */
    private static final java.lang.reflect.Method[] convoyMethods = new java.lang.reflect.Method[CONVOY_NAMES.length];
    /**
     * Once an index is flagged it is not looked up again until convoyBridgeForTests clears the
     * flags.
     */
    private static final boolean[] convoyMissing = new boolean[CONVOY_NAMES.length];
    private static Class<?> convoyBridge; // null in production; a test points it at stubs

    /** Points the convoy reflection at a stand-in class, so tests can check that a mismatched
     *  bridge fails soft. Clears every cached lookup. */
    public static synchronized void convoyBridgeForTests(Class<?> stub) {
        convoyBridge = stub;
        // Cached Method objects belong to the previous owner class, so they are dropped and later
        // lookups resolve against the new one.
        java.util.Arrays.fill(convoyMethods, null);
        // Missing flags are cleared too, so a name that failed against the previous owner is tried
        // again.
        java.util.Arrays.fill(convoyMissing, false);
    }

    /**
     * Synchronised together with convoyBridgeForTests, so a reset cannot interleave with a lookup
     * that is filling the arrays. A failed lookup here never sets broken, unlike the older war
     * calls.
     */
    private static synchronized java.lang.reflect.Method convoyMethod(int i) {
        // Checked before the cache, so an already cached method is still withheld once present()
        // turns false.
        if (!present() || convoyMissing[i]) return null;
        if (convoyMethods[i] == null) {
            try {
                // An owner set through convoyBridgeForTests takes priority over the real bridge
                // class.
                Class<?> owner = convoyBridge != null ? convoyBridge : bridge();
                convoyMethods[i] = owner.getMethod(CONVOY_NAMES[i], CONVOY_TYPES[i]);
            } catch (NoSuchMethodException e) {
                convoyMissing[i] = true;
                return null;
            } catch (Throwable t) {
                // any other failure, same fail-soft
                convoyMissing[i] = true;
                return null;
            }
        }
        return convoyMethods[i];
    }

    /** True only if the four core convoy methods resolved, so callers can gate on one answer. */
    public static boolean convoys() {
        // Indices 0 to 3 are NEAR, CARGO, ESCORT and ROB. Traveller rows and kind have fallbacks
        // and allied defaults to false, so none of them gates this answer.
        for (int i = 0; i < 4; i++) if (convoyMethod(i) == null) return false;
        return true;
    }

    /** Raw rows. Best-effort: returns the rows it can read, empty when it cannot. */
    public static java.util.List<long[]> convoysNear(net.minecraft.server.level.ServerLevel level,
                                                     net.minecraft.core.BlockPos at, int radius) {
        java.lang.reflect.Method m = convoyMethod(NEAR);
        if (m == null || level == null || at == null) return new java.util.ArrayList<>();
        try {
            // Elements of the result that are not long[] are dropped, and a result that is not
            // iterable gives an empty list.
            return only(m.invoke(null, level, at, radius), long[].class);
        } catch (Throwable t) {
            return new java.util.ArrayList<>();
        }
    }

    /** Convoys and travelling bands in one read. Without the bridge method this falls back to
     *  the convoy rows, padded to nine fields. */
    public static java.util.List<long[]> travellersNear(net.minecraft.server.level.ServerLevel level,
                                                        net.minecraft.core.BlockPos at, int radius) {
        java.lang.reflect.Method m = convoyMethod(TRAVELLERS);
        if (m == null) {
            // pad rows of at least eight fields to nine, the last one zero
            java.util.List<long[]> out = new java.util.ArrayList<>();
            for (long[] r : convoysNear(level, at, radius)) {
                // Rows shorter than eight fields are dropped, and longer ones are cut to nine by
                // copyOf. Example: an eight-field row [a..h] becomes [a..h, 0]; a ten-field row
                // keeps its first nine fields, and then the ninth is set to 0.
                if (r.length >= 8) {
                    long[] padded = java.util.Arrays.copyOf(r, 9);
                    padded[8] = 0L;
                    out.add(padded);
                }
            }
            return out;
        }
        // Checked only after the fallback path, because that path hands the nulls on to
        // convoysNear, which handles them itself.
        if (level == null || at == null) return new java.util.ArrayList<>();
        try {
            return only(m.invoke(null, level, at, radius), long[].class);
        } catch (Throwable t) {
            return new java.util.ArrayList<>();
        }
    }

    /** What kind of traveller this is. Without the bridge method: "convoy" if it has an escort
     *  count, otherwise empty. */
    public static String travellerKind(net.minecraft.server.level.ServerLevel level, long id) {
        java.lang.reflect.Method m = convoyMethod(KIND);
        // Relies on convoyEscort returning -1 for unknown: any count of zero or more reads as a
        // convoy.
        if (m == null) return convoyEscort(level, id) >= 0 ? "convoy" : "";
        if (level == null) return "";
        try {
            Object k = m.invoke(null, level, id);
            // Anything but a String, null included, reads as empty.
            return k instanceof String s ? s : "";
        } catch (Throwable t) {
            return "";
        }
    }

    /** Whether the two colonies are allied; false when unknown. */
    public static boolean allied(com.minecolonies.api.colony.IColony colony, int ourId) {
        java.lang.reflect.Method m = convoyMethod(ALLIED);
        // A non-positive id is refused before the bridge is called and reads as not allied.
        if (m == null || colony == null || ourId <= 0) return false;
        try {
            // Boolean.TRUE.equals turns a null or non-Boolean result into false rather than
            // throwing.
            return Boolean.TRUE.equals(m.invoke(null, colony, ourId));
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Turns the bridge's untyped return values into typed lists: keeps only the elements that are
     * instances of klass, in iteration order, in a new mutable list.
     */
    private static <T> java.util.List<T> only(Object o, Class<T> klass) {
        java.util.List<T> out = new java.util.ArrayList<>();
        if (o instanceof Iterable<?> it) {
            for (Object e : it) if (klass.isInstance(e)) out.add(klass.cast(e));
        }
        return out;
    }

    public static java.util.List<net.minecraft.world.item.ItemStack> convoyCargo(
            net.minecraft.server.level.ServerLevel level, long id) {
        java.lang.reflect.Method m = convoyMethod(CARGO);
        if (m == null || level == null) return new java.util.ArrayList<>();
        try {
            return only(m.invoke(null, level, id), net.minecraft.world.item.ItemStack.class);
        } catch (Throwable t) {
            return new java.util.ArrayList<>();
        }
    }

    public static int convoyEscort(net.minecraft.server.level.ServerLevel level, long id) {
        java.lang.reflect.Method m = convoyMethod(ESCORT);
        if (m == null || level == null) return -1;
        try {
            Object v = m.invoke(null, level, id);
            // Only a boxed Integer counts; any other result gives -1, the same as a missing
            // method.
            return v instanceof Integer i ? i : -1;
        } catch (Throwable t) {
            return -1;
        }
    }

    public static java.util.List<net.minecraft.world.item.ItemStack> robConvoy(
            net.minecraft.server.level.ServerLevel level, long id, int maxStacks) {
        java.lang.reflect.Method m = convoyMethod(ROB);
        // A non-positive maxStacks returns empty without calling the bridge.
        if (m == null || level == null || maxStacks <= 0) return new java.util.ArrayList<>();
        try {
            return only(m.invoke(null, level, id, maxStacks), net.minecraft.world.item.ItemStack.class);
        } catch (Throwable t) {
            return new java.util.ArrayList<>();
        }
    }

    /**
     * A null mod list or any throw, including from a missing loader class, reads as not loaded.
     */
    private static boolean lookFor() {
        try { return net.neoforged.fml.ModList.get() != null
                && net.neoforged.fml.ModList.get().isLoaded("colonies_at_war"); }
        catch (Throwable t) { return false; }
    }

    /** True when colonies_at_war is loaded and no bridge call has failed. */
    public static boolean present() { return PRESENT && !broken; }

    private static Class<?> bridge() throws Exception {
        // The class is named only as a string, so this code has no compile-time link to the war
        // mod.
        return Class.forName("me.miretia.war.api.WarBridge");
    }

    /** Whether the colony has a war room. An absent or failing bridge reads as no. */
    public static boolean hasWarRoom(com.minecolonies.api.colony.IColony colony) {
        if (!present() || colony == null) return false;
        try {
            if (warRoomOf == null)
                warRoomOf = bridge().getMethod("hasWarRoom", com.minecolonies.api.colony.IColony.class);
            // The cast unboxes the result, so a null or non-Boolean result throws and ends in the
            // Throwable branch.
            return (boolean) warRoomOf.invoke(null, colony);
        } catch (NoSuchMethodException e) {
            // Neither branch sets broken, so a missing hasWarRoom leaves the rest of the bridge
            // usable, and the lookup is tried again on the next call.
            return false;   // bridge without this method: fail closed
        } catch (Throwable t) {
            return false;
        }
    }

    /** The colony's wall count, or -1 if it cannot be read. -1 means unknown, not an empty wall. */
    public static int walls(com.minecolonies.api.colony.IColony colony) {
        // walls, isAway, standing, offend and atWar share one pattern: a lazy lookup, an unboxing
        // cast, and on any throw they set broken and return their neutral default.
        if (!present()) return -1;
        try {
            if (wallsOf == null)
                wallsOf = bridge().getMethod("walls", com.minecolonies.api.colony.IColony.class);
            // A null colony is passed through to the bridge; -1 comes back only from the failure
            // path.
            return (int) wallsOf.invoke(null, colony);
        } catch (Throwable t) { broken = true; return -1; }
    }

    /** Whether this citizen is away on a campaign right now. */
    public static boolean isAway(com.minecolonies.api.colony.ICitizenData citizen) {
        if (!present()) return false;
        try {
            if (awayOf == null)
                awayOf = bridge().getMethod("isOnCampaign", com.minecolonies.api.colony.ICitizenData.class);
            return (boolean) awayOf.invoke(null, citizen);
        } catch (Throwable t) { broken = true; return false; }
    }

    /** Standing with another colony. 0 when unknown. */
    public static int standing(com.minecolonies.api.colony.IColony mine, int theirId) {
        if (!present()) return 0;
        try {
            if (standingOf == null)
                standingOf = bridge().getMethod("standing",
                        com.minecolonies.api.colony.IColony.class, int.class);
            return (int) standingOf.invoke(null, mine, theirId);
        } catch (Throwable t) { broken = true; return 0; }
    }

    /** Records an offence against another colony. No-op if the war mod is absent. */
    public static void offend(com.minecolonies.api.colony.IColony mine, int theirId,
                              int amount, String reason) {
        if (!present()) return;
        try {
            if (offendMethod == null)
                offendMethod = bridge().getMethod("offend",
                        com.minecolonies.api.colony.IColony.class, int.class, int.class, String.class);
            // The return value is ignored, and any failure is swallowed, so callers never see it.
            offendMethod.invoke(null, mine, theirId, amount, reason);
        } catch (Throwable t) { broken = true; }
    }

    /** Whether the colony is at war with the given neighbour. False when the war mod is absent
     *  or the answer cannot be read. */
    public static boolean atWar(com.minecolonies.api.colony.IColony mine, int neighbourId) {
        if (!present()) return false;
        try {
            if (atWarMethod == null)
                atWarMethod = bridge().getMethod("atWar",
                        com.minecolonies.api.colony.IColony.class, int.class);
            return (boolean) atWarMethod.invoke(null, mine, neighbourId);
        } catch (Throwable t) { broken = true; return false; }
    }
}
