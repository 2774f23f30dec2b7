/* Stand-in for BlockUI (com.ldtteam.blockui): only the members Colonist Thieves uses, written from its callers. */
package com.ldtteam.blockui.views;

import com.ldtteam.blockui.Pane;
import java.util.function.Supplier;

/** A list whose rows are made from its row layout, one for each element its data provider counts. */
public class ScrollingList extends View {
    private final Supplier<Pane> rowMaker;
    private DataProvider provider;

    public ScrollingList(String id, Supplier<Pane> rowMaker) { super(id); this.rowMaker = rowMaker; }

    public void setDataProvider(DataProvider provider) { this.provider = provider; refreshElementPanes(); }

    public void refreshElementPanes() {
        children.clear();
        if (provider == null) return;
        int count = provider.getElementCount();
        for (int i = 0; i < count; i++) {
            Pane row = rowMaker.get();
            provider.updateElement(i, row);
            addChild(row);
        }
    }

    @Override protected String describeSelf() { return getID() + " (" + children.size() + " rows)"; }

    public interface DataProvider {
        int getElementCount();

        void updateElement(int index, Pane rowPane);
    }
}
