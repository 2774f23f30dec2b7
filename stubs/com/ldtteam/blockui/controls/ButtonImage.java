/* Stand-in for BlockUI (com.ldtteam.blockui): only the members Colonist Thieves uses, written from its callers. */
package com.ldtteam.blockui.controls;

public class ButtonImage extends Button {
    public ButtonImage(String id) { super(id); }
}
