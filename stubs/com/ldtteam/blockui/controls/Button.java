/* Stand-in for BlockUI (com.ldtteam.blockui): only the members Colonist Thieves uses, written from its callers. */
package com.ldtteam.blockui.controls;

import com.ldtteam.blockui.Pane;
import net.minecraft.network.chat.Component;

public class Button extends Pane {
    private Component text = Component.empty();
    private boolean enabled = true;
    private IButtonHandler handler;

    public Button(String id) { super(id); }

    public void setText(Component text) { this.text = text; }
    public Component getText() { return text; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setHandler(IButtonHandler handler) { this.handler = handler; }

    /** A click: the handler runs if the button is enabled. */
    public void click() { if (enabled && handler != null) handler.onButtonClicked(this); }

    @Override protected String describeSelf() { return "[" + getID() + (enabled ? "" : ", off") + "] " + text.getString(); }

    @FunctionalInterface
    public interface IButtonHandler {
        void onButtonClicked(Button button);
    }
}
