/*
 * Puts a count beside its word: "1 job", "3 jobs".
 */
package me.miretia.thieves;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * A count with its word, singular for one and plural otherwise.
 */
public final class Counts {

    private Counts() {
    }

    /** The count and its word as a component. */
    public static MutableComponent of(final String word, final long n) {
        return Component.literal(plain(word, n));
    }

    /** The count and its word, for example "1 guard" or "0 guards". */
    public static String plain(final String word, final long n) {
        return n + " " + (n == 1 ? word : word + "s");
    }
}
