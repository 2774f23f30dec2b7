/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(EnumSet.noneOf(ChatFormatting.class));
    private final Set<ChatFormatting> formats;

    private Style(Set<ChatFormatting> formats) { this.formats = formats; }

    public Style applyFormat(ChatFormatting f) {
        // Formats only accumulate here; in Minecraft a colour replaces the old colour and RESET
        // returns EMPTY.
        EnumSet<ChatFormatting> s = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        s.add(f);
        return new Style(s);
    }

    public boolean has(ChatFormatting f) { return formats.contains(f); }

    public boolean isEmpty() { return formats.isEmpty(); }
}
