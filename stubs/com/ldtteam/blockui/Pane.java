/* Stand-in for BlockUI (com.ldtteam.blockui): only the members Colonist Thieves uses, written from its callers. */
package com.ldtteam.blockui;

import java.util.ArrayList;
import java.util.List;

/** A pane of a window, with an id, a position and its children. */
public class Pane {
    private final String id;
    protected final List<Pane> children = new ArrayList<>();
    private int x, y;

    public Pane(String id) { this.id = id; }

    public String getID() { return id; }
    public List<Pane> getChildren() { return children; }
    public void addChild(Pane child) { children.add(child); }
    public void setPosition(int x, int y) { this.x = x; this.y = y; }
    public int getX() { return x; }
    public int getY() { return y; }

    /** The first pane below this one with the id and type, or null. */
    public <T extends Pane> T findPaneOfTypeByID(String id, Class<T> type) {
        for (Pane child : children) {
            if (id.equals(child.id) && type.isInstance(child)) return type.cast(child);
            T deeper = child.findPaneOfTypeByID(id, type);
            if (deeper != null) return deeper;
        }
        return null;
    }

    /** The pane and its children as text, one line each, for a headless look. */
    public void describe(StringBuilder out, String indent) {
        String own = describeSelf();
        if (own != null) out.append(indent).append(own).append('\n');
        for (Pane child : children) child.describe(out, own == null ? indent : indent + "  ");
    }

    protected String describeSelf() { return null; }
}
