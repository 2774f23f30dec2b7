/*
 * Keeps one world-wide map from string keys to notes about a mark, stored as saved data on the
 * overworld so every dimension shares it. scouted and setBack each stamp one of a note's two
 * game-time fields and keep the other. known and shaken turn the age of that stamp into a weight
 * that falls linearly from full to zero over a fixed number of days. Every write marks the data
 * dirty so it gets saved, and reads from a non-server level find nothing.
 */
package me.miretia.thieves.intel;

import java.util.HashMap;
import java.util.Map;

import me.miretia.thieves.Thieves;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * What the thieves know about their marks, kept once for the whole world. Every note is
 * stamped with the game time and fades.
 */
public class Intel extends SavedData {
    private static final String NAME = "colonist_thieves_intel";
    private static final String TAG_KEYS = "keys";
    private static final String TAG_LINE = "line", TAG_SCOUTED = "scouted", TAG_SHAKEN = "shaken";
    /**
     * Game ticks in one in-game day; the fading windows are counted in these.
     */
    private static final long   DAY      = 24000;

    public static final long SCOUT_DAYS      = 7;    // days until scouting has faded
    public static final long SABOTAGE_DAYS   = 3;    // days until a set-back has faded
    /** Weight given for having scouted a mark, at full strength. */
    public static final float  KNOWN         = 0.25f;
    /** Weight given for a mark that has been set back, at full strength. */
    public static final float  SHAKEN        = 0.25f;

    /**
     * A stamp of 0 means the event never happened; fade treats any stamp at or below zero as no
     * weight.
     */
    public record Note(String line, long scoutedOn, long shakenOn) {}

    /**
     * One note per key; an update replaces the whole record rather than editing it.
     */
    private final Map<String, Note> notes = new HashMap<>();

    public static final Factory<Intel> FACTORY =
            new Factory<>(Intel::new, Intel::load);

    /**
     * Each child compound of keys becomes one note; a missing field reads back as an empty string
     * or 0.
     */
    private static Intel load(CompoundTag tag, HolderLookup.Provider lookup) {
        Intel data = new Intel();
        CompoundTag keys = tag.getCompound(TAG_KEYS);
        for (String key : keys.getAllKeys()) {
            CompoundTag one = keys.getCompound(key);
            data.notes.put(key, new Note(one.getString(TAG_LINE),
                    one.getLong(TAG_SCOUTED), one.getLong(TAG_SHAKEN)));
        }
        return data;
    }

    public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
        CompoundTag keys = new CompoundTag();
        for (Map.Entry<String, Note> e : notes.entrySet()) {
            CompoundTag one = new CompoundTag();
            one.putString(TAG_LINE, e.getValue().line());
            one.putLong(TAG_SCOUTED, e.getValue().scoutedOn());
            one.putLong(TAG_SHAKEN,  e.getValue().shakenOn());
            keys.put(e.getKey(), one);
        }
        tag.put(TAG_KEYS, keys);
        return tag;
    }

    public static Intel get(Level level) {
        // Always uses the overworld's storage, whichever level is passed; the cast throws if level
        // is not a ServerLevel.
        return ((ServerLevel) level).getServer().overworld()
                .getDataStorage().computeIfAbsent(FACTORY, NAME);
    }

    public static Note of(Level level, String key) {
        // Non-server levels have no saved data here, so they read as having no note.
        if (!(level instanceof ServerLevel sl)) return null;
        return get(sl).notes.get(key);
    }

    /** KNOWN when just scouted, fading to 0 over SCOUT_DAYS. */
    public static float known(Level level, String key) {
        return KNOWN * fade(level, key, true);
    }

    /** SHAKEN when just set back, fading to 0 over SABOTAGE_DAYS. */
    public static float shaken(Level level, String key) {
        return SHAKEN * fade(level, key, false);
    }

    private static float fade(Level level, String key, boolean scouting) {
        Note n = of(level, key);
        if (n == null) return 0f;
        long then = scouting ? n.scoutedOn() : n.shakenOn();
        if (then <= 0) return 0f;
        // Example for scouting: the window is 7 * 24000 = 168000 ticks, and a note scouted 42000
        // ticks ago gives 1 - 42000/168000 = 0.75, so known returns 0.25 * 0.75 = 0.1875.
        long window = (scouting ? SCOUT_DAYS : SABOTAGE_DAYS) * DAY;
        long age = level.getGameTime() - then;
        // A negative age, meaning a stamp later than the current game time, also reads as faded.
        if (age >= window || age < 0) return 0f;
        return 1f - (float) age / window;
    }

    public static void scouted(Level level, String key, String briefing) {
        if (!(level instanceof ServerLevel sl)) return;
        Intel data = get(sl);
        Note old = data.notes.get(key);
        // keep the set-back stamp: scouting does not undo it
        data.notes.put(key, new Note(briefing, sl.getGameTime(),
                old == null ? 0 : old.shakenOn()));
        data.setDirty();
        Thieves.LOGGER.info("[intel] {} is known: {}", key, briefing);
    }

    public static void setBack(Level level, String key) {
        if (!(level instanceof ServerLevel sl)) return;
        Intel data = get(sl);
        Note old = data.notes.get(key);
        // A set-back with no earlier note keeps an empty line and a zero scouting stamp, so known
        // stays 0 for that key.
        data.notes.put(key, new Note(old == null ? "" : old.line(),
                old == null ? 0 : old.scoutedOn(), sl.getGameTime()));
        data.setDirty();
        Thieves.LOGGER.info("[intel] {} has been set back", key);
    }
}
