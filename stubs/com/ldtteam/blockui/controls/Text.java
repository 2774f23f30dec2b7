/* Stand-in for BlockUI (com.ldtteam.blockui): only the members Colonist Thieves uses, written from its callers. */
package com.ldtteam.blockui.controls;

import com.ldtteam.blockui.Pane;
import net.minecraft.network.chat.Component;

public class Text extends Pane {
    private Component text = Component.empty();
    private double scale = 1.0;

    public Text(String id) { super(id); }

    public void setText(Component text) { this.text = text; }
    public Component getText() { return text; }
    public void setTextScale(double scale) { this.scale = scale; }
    public double getTextScale() { return scale; }

    @Override protected String describeSelf() { return getID() + ": " + text.getString(); }
}
