/* Stand-in for BlockUI (com.ldtteam.blockui): only the members Colonist Thieves uses, written from its callers. */
package com.ldtteam.blockui.views;

import com.ldtteam.blockui.Pane;

public class View extends Pane {
    public View(String id) { super(id); }
}
