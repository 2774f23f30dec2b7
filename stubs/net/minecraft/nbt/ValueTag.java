/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.nbt;

/** A plain value (number, text or flag) kept in a compound or a list. */
public record ValueTag(Object value) implements Tag {
    @Override public Tag copy() { return this; }
}
