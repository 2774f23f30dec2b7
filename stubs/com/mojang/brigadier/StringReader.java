/* Stand-in for Brigadier (com.mojang.brigadier): only the members Colonist Thieves uses, written from its callers. */
package com.mojang.brigadier;

/** A cursor over the typed command line. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public String getRemaining() { return string.substring(cursor); }
    public void skipWhitespace() { while (canRead() && string.charAt(cursor) == ' ') cursor++; }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && string.charAt(cursor) != ' ') cursor++;
        return string.substring(start, cursor);
    }

    public String readRest() { String rest = getRemaining(); cursor = string.length(); return rest; }
}
