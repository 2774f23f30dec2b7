/*
 * Lists the carrier kinds a convoy target can have: each has a saved id, a display article, a row
 * number matched against travel data and a bird flag.
 */
package me.miretia.thieves.target;

public enum Carrier {

    CONVOY("convoy",   "a convoy",  0, false),
    CARAVAN("caravan", "a caravan", 1, false),
    PIGEON("pigeon",   "a pigeon",  2, true),
    EAGLE("eagle",     "an eagle",  3, true);

    private final String id;
    private final String article;
    private final int    row;
    private final boolean bird;

    Carrier(String id, String article, int row, boolean bird) {
        this.id = id;
        this.article = article;
        this.row = row;
        this.bird = bird;
    }

    public String  id()      { return id; }
    public String  article() { return article; }
    public int     row()     { return row; }
    public boolean bird()    { return bird; }

    public static Carrier byId(String id) {
        for (Carrier c : values()) if (c.id.equals(id)) return c;
        return CONVOY;
    }

    /**
     * Takes a long so a travel row's long column can be passed in directly; any unmatched value,
     * such as 7, falls back to CONVOY, as byId does.
     */
    public static Carrier byRow(long row) {
        for (Carrier c : values()) if (c.row == row) return c;
        return CONVOY;
    }
}
