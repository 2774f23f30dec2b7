/*
 * sets a component into a text pane of a given width, measured in pane units with the client font,
 * first by lowering the text scale from a base toward a floor and, if that is not enough, by
 * cutting the text and ending it with three dots. line works out a single scale for one line of
 * text. wrapped lowers the scale in steps while it counts wrapped lines, and it returns how many
 * lines the text came to, so callers can place their panes by that number.
 */
package me.miretia.thieves.client;

import com.ldtteam.blockui.controls.Text;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * a line that has to fit the panel, even when the language is longer than the language it was written in
 */
final class Fit {

    private Fit() {
    }

    /**
     * set text that is one line long - shrinking it if it is too wide, cutting it if it still is
     */
    static void line(final Text pane, final MutableComponent text, final int width, final double base, final double least) {
        final Font font = Minecraft.getInstance().font;
        // at least 1, so the division below never divides by zero when the text is empty
        final int wide = Math.max(1, font.width(text));

        double scale = base;
        MutableComponent shown = text;
        if (wide * base > width) {
            // text 200 wide in a width of 150 with base 1.0 and floor 0.7 gets 150/200 = 0.75 and
            // fits exactly; with a floor of 0.8 it stays at 0.8, is 160 wide and gets cut
            scale = Math.max(least, (double) width / wide);
            if (wide * scale > width) {
                //the smallest we will write and it is still too long, cut with dots
                final String plain = text.getString();
                // the room is in unscaled font units: the width divided by the scale, less the
                // width of the dots, and never below zero
                final int room = (int) Math.floor(width / scale) - font.width("...");
                // getString flattens the text, so the cut line keeps only the outer style and not
                // that of its parts
                shown = Component.literal(font.plainSubstrByWidth(plain, Math.max(0, room)) + "...")
                        .withStyle(text.getStyle());
            }
        }

        pane.setTextScale(scale);
        pane.setText(shown);
    }

    /**
     * set text meant to be {@code lines} long; returns the lines it came to
     */
    static int wrapped(final Text pane, final MutableComponent text, final int width,
                       final int lines, final double base, final double least) {
        final Font font = Minecraft.getInstance().font;

        double scale = base;
        // width / scale is the wrap width in font units; each step lowers the scale by 0.05 and
        // never goes below least, so 0.8 down to 0.6 takes at most four steps
        while (scale > least && font.split(text, (int) (width / scale)).size() > lines) {
            scale = Math.max(least, scale - 0.05);
        }

        MutableComponent shown = text;
        if (font.split(text, (int) (width / scale)).size() > lines) {
            //still too long; cut, and say so
            final String plain = text.getString();
            int keep = plain.length();
            // one character is dropped from the end at a time until the text and dots fit the
            // allowed lines; at zero only the dots remain
            while (keep > 0 && font.split(Component.literal(plain.substring(0, keep) + "...")
                    .withStyle(text.getStyle()), (int) (width / scale)).size() > lines) {
                keep--;
            }
            shown = Component.literal(plain.substring(0, keep) + "...").withStyle(text.getStyle());
        }

        pane.setTextScale(scale);
        pane.setText(shown);
        // the count is clamped to between 1 and lines
        return Math.max(1, Math.min(lines, font.split(shown, (int) (width / scale)).size()));
    }
}
