/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

/** A fixed-width font: every character is six units wide, as the default font's letters mostly are. */
public class Font {
    public static final int CHAR_WIDTH = 6;

    public int width(String s) { return s.length() * CHAR_WIDTH; }

    public int width(Component c) { return width(c.getString()); }

    public String plainSubstrByWidth(String s, int width) { return s.substring(0, Math.min(s.length(), Math.max(0, width / CHAR_WIDTH))); }

    /** The lines the text wraps into at this width, breaking at spaces where it can. */
    public List<String> split(Component c, int width) {
        List<String> lines = new ArrayList<>();
        int per = Math.max(1, width / CHAR_WIDTH);
        String rest = c.getString();
        while (rest.length() > per) {
            int cut = rest.lastIndexOf(' ', per);
            if (cut <= 0) cut = per;
            lines.add(rest.substring(0, cut));
            rest = rest.substring(cut).stripLeading();
        }
        lines.add(rest);
        return lines;
    }
}
