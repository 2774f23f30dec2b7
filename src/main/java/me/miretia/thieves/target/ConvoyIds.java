/*
 * Converts convoy ids between raw numbers and a short "c<n>" text form, where ids at or above
 * FIRST_ID (2^40) map to c1, c2 and so on.
 */
package me.miretia.thieves.target;

import java.util.Locale;

public final class ConvoyIds {

    public static final long FIRST_ID = 1L << 40;

    private ConvoyIds() {}

    // Ids from FIRST_ID upwards are shown in the short "c<n>" form, counting from 1.
    public static String show(long id) {
        return id >= FIRST_ID ? "c" + (id - FIRST_ID + 1) : Long.toString(id);
    }

    /**
     * Accepts an optional leading "#" and then "c", followed by 1 to 18 digits so parseLong cannot
     * overflow; anything else, or zero, gives 0. Example: "#c3" yields FIRST_ID + 2.
     */
    public static long parse(String text) {
        if (text == null) return 0;
        String t = text.trim().toLowerCase(Locale.ROOT);
        if (t.startsWith("#")) t = t.substring(1).trim();

        boolean shortForm = t.startsWith("c");
        if (shortForm) t = t.substring(1);

        if (t.isEmpty() || t.length() > 18) return 0;
        for (int i = 0; i < t.length(); i++) {
            if (t.charAt(i) < '0' || t.charAt(i) > '9') return 0;
        }

        long n = Long.parseLong(t);
        if (n <= 0) return 0;
        return shortForm ? FIRST_ID + n - 1 : n;
    }
}
