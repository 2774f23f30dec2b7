/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public void putString(String key, String v) { tags.put(key, new ValueTag(v)); }
    public void putInt(String key, int v) { tags.put(key, new ValueTag(v)); }
    public void putLong(String key, long v) { tags.put(key, new ValueTag(v)); }
    public void putFloat(String key, float v) { tags.put(key, new ValueTag(v)); }
    public void putDouble(String key, double v) { tags.put(key, new ValueTag(v)); }
    public void putBoolean(String key, boolean v) { tags.put(key, new ValueTag(v)); }

    public Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    /**
     * The type argument is ignored, so any tag under the key counts; Minecraft's version also
     * requires the tag's type to match.
     */
    public boolean contains(String key, int type) { return tags.containsKey(key); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public void remove(String key) { tags.remove(key); }
    public boolean isEmpty() { return tags.isEmpty(); }

    private Object value(String key) { return tags.get(key) instanceof ValueTag v ? v.value() : null; }

    public String getString(String key) { return value(key) instanceof String s ? s : ""; }
    public int getInt(String key) { return value(key) instanceof Number n ? n.intValue() : 0; }
    public long getLong(String key) { return value(key) instanceof Number n ? n.longValue() : 0L; }
    public float getFloat(String key) { return value(key) instanceof Number n ? n.floatValue() : 0F; }
    public double getDouble(String key) { return value(key) instanceof Number n ? n.doubleValue() : 0D; }
    public boolean getBoolean(String key) { return value(key) instanceof Boolean b && b; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * The element type is ignored; Minecraft returns an empty list when the stored list holds
     * another type.
     */
    public ListTag getList(String key, int type) { return tags.get(key) instanceof ListTag l ? l : new ListTag(); }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return tags.toString(); }
}
