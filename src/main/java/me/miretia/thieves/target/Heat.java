/*
 * Keeps a heat score for each key in saved data attached to the overworld, so every dimension
 * shares one store. raise cools the old value first, then adds to it, caps the result at MAX and
 * stamps the current day. Cooling is applied lazily on each read rather than on a timer. Only
 * server levels use it: elsewhere of returns 0 and raise does nothing.
 */
package me.miretia.thieves.target;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class Heat extends SavedData {

    private static final String NAME     = "colonist_thieves_heat";
    private static final String TAG_KEYS = "keys";
    private static final String TAG_HEAT = "heat";
    private static final String TAG_WHEN = "when";

    private static final long DAY = 24000L;
    private static final int  COOLING = 8;
    public  static final int  MAX = 100;

    /**
     * Each value is {heat, day index of last raise}, where a day index is game time divided by
     * DAY.
     */
    private final Map<String, int[]> heat = new HashMap<>();

    public static final SavedData.Factory<Heat> FACTORY =
            new SavedData.Factory<>(Heat::new, Heat::load);

    private static Heat load(CompoundTag tag, HolderLookup.Provider provider) {
        Heat out = new Heat();
        CompoundTag keys = tag.getCompound(TAG_KEYS);
        for (String k : keys.getAllKeys()) {
            CompoundTag entry = keys.getCompound(k);
            // Saved times are whole days multiplied by DAY, so dividing restores the day index.
            out.heat.put(k, new int[]{ entry.getInt(TAG_HEAT), (int)(entry.getLong(TAG_WHEN) / DAY) });
        }
        return out;
    }

    public static Heat get(Level level) {
        return ((ServerLevel) level).getServer().overworld().getDataStorage()
                .computeIfAbsent(FACTORY, NAME);
    }

    public static int of(Level level, String key) {
        return level instanceof ServerLevel server ? get(server).read(server, key) : 0;
    }

    public static void raise(Level level, String key, int by) {
        if (!(level instanceof ServerLevel server)) return;
        Heat store = get(server);
        int cooled = store.read(server, key);
        // Example: heat 50 raised three days ago reads 50 - 24 = 26; raising it by 30 stores 56
        // with today's day.
        store.heat.put(key, new int[]{ Math.min(MAX, cooled + by), (int)(server.getGameTime() / DAY) });
        store.setDirty();
    }

    // Stored heat drops by COOLING for every full day since it was last raised.
    private int read(ServerLevel server, String key) {
        int[] stored = heat.get(key);
        if (stored == null) return 0;
        int nowDay = (int)(server.getGameTime() / DAY);
        // The inner max stops a stored day later than now from adding heat instead of cooling it.
        return Math.max(0, stored[0] - Math.max(0, nowDay - stored[1]) * COOLING);
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        CompoundTag keys = new CompoundTag();
        for (Map.Entry<String, int[]> e : heat.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.putInt(TAG_HEAT,  e.getValue()[0]);
            entry.putLong(TAG_WHEN, (long) e.getValue()[1] * DAY);
            keys.put(e.getKey(), entry);
        }
        tag.put(TAG_KEYS, keys);
        return tag;
    }
}
