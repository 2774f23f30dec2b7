/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.CustomData;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public Item getItem() { return item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int n) { count = n; }
    public void shrink(int n) { count -= n; }
    public void grow(int n) { count += n; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public int getMaxStackSize() { return item == null ? 64 : item.getMaxStackSize(); }
    /**
     * Copies even an empty stack into a new one, where the game's copy returns EMPTY for an empty
     * stack.
     */
    public ItemStack copy() { ItemStack c = new ItemStack(item, count); c.components.putAll(components); return c; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.item == b.item && a.components.equals(b.components); }

    public Tag saveOptional(HolderLookup.Provider lookup) {
        CompoundTag tag = new CompoundTag();
        if (isEmpty()) return tag;
        tag.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(item)));
        tag.putInt("count", count);
        // Only custom data is written, under its own key, while the game's format keeps every
        // changed component inside a components compound.
        CustomData data = get(DataComponents.CUSTOM_DATA);
        if (data != null) tag.put("custom_data", data.copyTag());
        return tag;
    }

    public static ItemStack parseOptional(HolderLookup.Provider lookup, CompoundTag tag) {
        Item item = tag.contains("id") ? BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id"))) : null;
        if (item == null) return EMPTY;
        ItemStack stack = new ItemStack(item, tag.getInt("count"));
        if (tag.contains("custom_data")) stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag.getCompound("custom_data")));
        return stack;
    }

    @Override public String toString() { return getCount() + " " + item; }
}
