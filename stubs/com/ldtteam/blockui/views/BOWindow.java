/* Stand-in for BlockUI (com.ldtteam.blockui): only the members Colonist Thieves uses, written from its callers. */
package com.ldtteam.blockui.views;

import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.ButtonImage;
import com.ldtteam.blockui.controls.Text;
import java.io.InputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import net.minecraft.resources.ResourceLocation;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A window laid out from an XML file under assets/<ns>/ on the classpath: window, view, list, text, buttonimage. */
public class BOWindow extends View {
    private boolean open;

    public BOWindow(ResourceLocation layout) {
        super("window");
        String file = "assets/" + layout.getNamespace() + "/" + layout.getPath();
        try (InputStream in = BOWindow.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new IllegalArgumentException("no layout " + file);
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            addChildren(this, root);
        } catch (Exception e) {
            throw new IllegalStateException("cannot load layout " + file, e);
        }
    }

    private static void addChildren(Pane parent, Element element) {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e) parent.addChild(make(e));
        }
    }

    private static Pane make(Element e) {
        String id = e.getAttribute("id");
        Pane pane = switch (e.getTagName()) {
            case "text", "label" -> new Text(id);
            case "buttonimage", "button" -> new ButtonImage(id);
            case "list" -> new ScrollingList(id, () -> {
                View row = new View("");
                addChildren(row, e);
                return row;
            });
            default -> new View(id);
        };
        if (!(pane instanceof ScrollingList)) addChildren(pane, e);
        return pane;
    }

    /**
     * In this stub, open and close only set and clear a flag; BlockUI's open shows the window as a
     * screen on the client.
     */
    public void open() { open = true; }

    public boolean isOpen() { return open; }

    public void close() { open = false; }

    /** Every pane of the window, as text. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        for (Pane p : getChildren()) p.describe(out, "");
        return out.toString();
    }
}
