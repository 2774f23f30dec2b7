package me.miretia.thieves.compat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.ModList;

/**
 * Talking to Waking the World, which is optional and reached only by
 * reflection: without it, every answer here is empty or a fallback.
 */
public final class Kingdoms {

    private Kingdoms() {
    }

    private static final boolean PRESENT = lookFor();
    /** Set once looking up a kingdom fails; after that nothing is asked. */
    private static boolean broken = false;

    private static Method dataGet;
    private static Method allKingdoms;
    private static Method kingdomAt;
    private static Method kingdomName;
    private static Class<?> kingdomClass;

    private static boolean lookFor() {
        try {
            return ModList.get() != null
                    && ModList.get().isLoaded("wakingworld");
        } catch (final Throwable t) {
            return false;
        }
    }

    /** Is there a world of kingdoms to see at all. */
    public static boolean present() {
        return PRESENT && !broken;
    }

    private static void link() throws Exception {
        if (dataGet != null) {
            return;
        }
        final Class<?> data = Class.forName("me.miretia.wakingworld.kingdom.KingdomData");
        kingdomClass = Class.forName("me.miretia.wakingworld.kingdom.KingdomData$Kingdom");
        dataGet = data.getMethod("get", ServerLevel.class);
        kingdomAt = data.getMethod("kingdomAt", BlockPos.class);
        final Class<?> kingdoms = Class.forName("me.miretia.wakingworld.kingdom.Kingdoms");
        kingdomName = kingdoms.getMethod("name", BlockPos.class);
    }

    /**
     * Every kingdom the world holds - as Waking the World's own Kingdom
     * records, whose fields are read here by name. Empty when there are none,
     * or when the link is gone.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Collection<Object> all(final ServerLevel level) {
        if (!present()) {
            return List.of();
        }
        try {
            link();
            final Object data = dataGet.invoke(null, level);
            if (allKingdoms == null) {
                allKingdoms = data.getClass().getMethod("all");
            }
            final Object result = allKingdoms.invoke(data);
            return result instanceof Collection ? new ArrayList<>((Collection) result) : List.of();
        } catch (final Throwable t) {
            return List.of();
        }
    }

    /** The kingdom that owns this ground, if any owns it. */
    public static Object at(final ServerLevel level, final BlockPos pos) {
        if (!present()) {
            return null;
        }
        try {
            link();
            return kingdomAt.invoke(dataGet.invoke(null, level), pos);
        } catch (final Throwable t) {
            // Stop asking once it has failed.
            broken = true;
            return null;
        }
    }

    /** The name of the kingdom owning this ground, or null if none does. */
    public static String nameAt(final ServerLevel level, final BlockPos pos) {
        final Object kingdom = at(level, pos);
        return kingdom == null ? null : name(kingdom);
    }

    public static String name(final Object kingdom) {
        try {
            return (String) kingdomName.invoke(null, centre(kingdom));
        } catch (final Throwable t) {
            return "a kingdom";
        }
    }

    public static BlockPos centre(final Object kingdom) {
        return (BlockPos) field(kingdom, "center", BlockPos.ZERO);
    }

    public static int standing(final Object kingdom) {
        return (Integer) field(kingdom, "standing", 0);
    }

    public static int tier(final Object kingdom) {
        return (Integer) field(kingdom, "tier", 1);
    }

    /** The kingdom's wall arcs, read as its own field. */
    public static int wallArcs(final Object kingdom) {
        return (Integer) field(kingdom, "wallArcs", 0);
    }

    /** How many catapults it has built. */
    public static int catapults(final Object kingdom) {
        final Object list = field(kingdom, "catapults", null);
        return list instanceof Collection ? ((Collection<?>) list).size() : 0;
    }

    public static int houses(final Object kingdom) {
        final Object list = field(kingdom, "houses", null);
        return list instanceof Collection ? ((Collection<?>) list).size() : 0;
    }

    /** Reads a public field of the Kingdom record by name, or the fallback. */
    @SuppressWarnings("unchecked")
    private static Object field(final Object kingdom, final String name, final Object fallback) {
        if (kingdom == null || kingdomClass == null) {
            return fallback;
        }
        try {
            return kingdomClass.getField(name).get(kingdom);
        } catch (final Throwable t) {
            return fallback;
        }
    }
}
