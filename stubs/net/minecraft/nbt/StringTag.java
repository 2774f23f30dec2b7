/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.nbt;

public final class StringTag {
    private StringTag() {}

    public static Tag valueOf(String s) { return new ValueTag(s); }
}
