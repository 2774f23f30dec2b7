/*
 * lists the places seen by the module view, sorted by their squared distance from the building,
 * and rebuilds that sorted copy whenever the list asks for its count. the look button sends a
 * request to the server and then disables itself. the mode button cycles the work to send thieves
 * to do, but only when the view has a war room; without one the work is held at robbing. each
 * row's send button sends the place, the work and the convoy id, then shows the row as pinned at
 * once. a convoy is always sent to be robbed, whatever mode is chosen.
 */
package me.miretia.thieves.client;

import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.ButtonImage;
import com.ldtteam.blockui.controls.Text;
import com.ldtteam.blockui.views.ScrollingList;
import com.minecolonies.core.client.gui.AbstractModuleWindow;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import me.miretia.thieves.colony.SightingsModuleView;
import me.miretia.thieves.network.LookAroundMessage;
import me.miretia.thieves.network.SendThereMessage;
import me.miretia.thieves.target.Carrier;
import me.miretia.thieves.target.Compass;
import me.miretia.thieves.target.Work;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * the list of places the thieves have seen, the nearest first.
 *
 * a place with a convoy is a road; a convoy is always robbed, other places get the chosen work
 */
public class SightingsWindow extends AbstractModuleWindow<SightingsModuleView> {

    private static final ResourceLocation LAYOUT =
            ResourceLocation.fromNamespaceAndPath("colonist_thieves", "gui/sightings.xml");

    /**
     * the widths of the name line and the side lines, in pane units
     */
    private static final int NAME_WIDTH = 150;
    private static final int SIDE_WIDTH = 104;

    /**
     * the places as shown, nearest first
     */
    private final List<SightingsModuleView.Place> shown = new ArrayList<>();

    /**
     * the work the thieves are sent to do at a place without a convoy
     */
    private Work work = Work.ROB;

    public SightingsWindow(final SightingsModuleView view) {
        super(view, LAYOUT);

        // the copy is filled before the list binds, so it is never empty merely because no count
        // has been asked yet
        reorder();

        final ScrollingList list = findPaneOfTypeByID("places", ScrollingList.class);
        if (list != null) {
            list.setDataProvider(new ScrollingList.DataProvider() {
                @Override
                public int getElementCount() {
                    //sort again each time, the view may have been updated meanwhile
                    reorder();
                    return shown.size();
                }

                @Override
                public void updateElement(final int index, final Pane row) {
                    fillRow(shown.get(index), row);
                }
            });
        }

        final ButtonImage look = findPaneOfTypeByID("look", ButtonImage.class);
        if (look != null) {
            // disabled while the view is resting; once pressed, nothing in this window enables it
            // again
            look.setEnabled(!moduleView.resting());
            look.setHandler(b -> {
                PacketDistributor.sendToServer(new LookAroundMessage(buildingView.getID()));
                b.setEnabled(false);
            });
        }

        final ButtonImage mode = findPaneOfTypeByID("mode", ButtonImage.class);
        if (mode != null) {
            // the button is clickable only with a war room, and showMode also forces robbing when
            // there is none
            mode.setEnabled(moduleView.warRoom());
            showMode(mode);
            mode.setHandler(b -> {
                work = next(work);
                showMode(mode);
            });
        }
    }

    /**
     * the work the button turns to next; without a war room there is only robbing
     */
    private Work next(final Work from) {
        // without a war room the answer is always ROB, whatever the current work
        if (!moduleView.warRoom()) {
            return Work.ROB;
        }
        // ROB goes to SCOUT, SCOUT to SABOTAGE, and any other work back to ROB
        return switch (from) {
            case ROB -> Work.SCOUT;
            case SCOUT -> Work.SABOTAGE;
            default -> Work.ROB;
        };
    }

    private void showMode(final ButtonImage mode) {
        //without a war room only robbing is offered
        if (!moduleView.warRoom()) {
            work = Work.ROB;
        }
        mode.setText(Component.translatable("com.colonist_thieves.gui.sightings.mode",
                Component.translatable(work.nameKey())));
    }

    /**
     * sort the places by their distance from the building
     */
    private void reorder() {
        // shown is replaced whole with a copy of the view's places, so sorting never reorders the
        // view's own list
        shown.clear();
        shown.addAll(moduleView.places());
        final BlockPos here = buildingView.getID();
        // squared distance gives the same order as distance without a square root; ties keep the
        // view's order, as List.sort is stable
        shown.sort(Comparator.comparingDouble(p -> p.pos().distSqr(here)));
    }

    private void fillRow(final SightingsModuleView.Place place, final Pane row) {
        //a place with a convoy is a road
        final boolean road = place.convoy() != 0L;
        final Text name = row.findPaneOfTypeByID("place", Text.class);
        if (name != null) {
            Fit.line(name, place.name().isEmpty()
                    ? Component.translatable("com.colonist_thieves.kind." + place.kind())
                    : Component.literal(place.name()), NAME_WIDTH, 1.0, 0.6);
        }

        final Text where = row.findPaneOfTypeByID("where", Text.class);
        if (where != null) {
            final BlockPos here = buildingView.getID();
            final int metres = Compass.metres(here, place.pos());
            final String bearing = Compass.bearing(here, place.pos());
            //a road whose carrier is no bird also tells its guards; otherwise only the carrier or kind is named
            final MutableComponent line = road && !Carrier.byId(place.carrier()).bird()
                    ? Component.translatable("com.colonist_thieves.gui.sightings.where_road",
                    Component.translatable("com.colonist_thieves.carrier." + place.carrier()),
                    guards(place.guards()), metres, bearing)
                    : Component.translatable("com.colonist_thieves.gui.sightings.where",
                    Component.translatable(road
                            ? "com.colonist_thieves.carrier." + place.carrier()
                            : "com.colonist_thieves.kind." + place.kind()),
                    metres, bearing);
            Fit.line(where, line.withStyle(ChatFormatting.DARK_GRAY), SIDE_WIDTH, 0.8, 0.6);
        }

        final Text risk = row.findPaneOfTypeByID("risk", Text.class);
        if (risk != null) {
            Fit.line(risk, describe(place), SIDE_WIDTH, 0.8, 0.6);
        }

        final Text known = row.findPaneOfTypeByID("known", Text.class);
        if (known != null) {
            // the count shows only when above zero and the place is no ally; otherwise the pane is
            // cleared
            known.setText(place.known() > 0 && !place.ally()
                    ? Component.translatable("com.colonist_thieves.gui.sightings.known", place.known())
                    .withStyle(ChatFormatting.DARK_GREEN)
                    : Component.empty());
        }

        final Text ally = row.findPaneOfTypeByID("ally", Text.class);
        if (ally != null) {
            if (place.ally()) {
                Fit.line(ally, Component.translatable("com.colonist_thieves.gui.ally")
                        .withStyle(ChatFormatting.DARK_RED), NAME_WIDTH, 0.8, 0.6);
            } else {
                ally.setText(Component.empty());
            }
        }

        final ButtonImage send = row.findPaneOfTypeByID("send", ButtonImage.class);
        if (send != null) {
            send.setText(Component.translatable(place.pinned() ? "com.colonist_thieves.gui.sightings.pinned" : "com.colonist_thieves.gui.sightings.send"));
            // a pinned place cannot be sent again from this row
            send.setEnabled(!place.pinned());
            send.setHandler(b -> {
                //a convoy is always robbed; elsewhere the chosen work applies
                PacketDistributor.sendToServer(
                        new SendThereMessage(buildingView.getID(), place.pos(),
                                                        (place.convoy() != 0L ? Work.ROB : work).id(),
                                                        place.convoy()));
                //show it as pinned without waiting for the server
                b.setEnabled(false);
                // the button text changes only here in the window; a later refresh sets it again
                // from the view's pinned flag
                b.setText(Component.translatable("com.colonist_thieves.gui.sightings.pinned"));
            });
        }
    }

    /**
     * the number of guards in words
     */
    private static MutableComponent guards(final int n) {
        // zero or a negative number reads as none, 1 as one, anything more is given with its
        // number
        if (n <= 0) {
            return Component.translatable("com.colonist_thieves.gui.sightings.guards.none");
        }
        if (n == 1) {
            return Component.translatable("com.colonist_thieves.gui.sightings.guards.one");
        }
        return Component.translatable("com.colonist_thieves.gui.sightings.guards.many", n);
    }

    private MutableComponent describe(final SightingsModuleView.Place place) {
        // a negative strength means the place has not been read, so no risk figures are shown
        if (place.strength() < 0) {
            return Component.translatable("com.colonist_thieves.gui.sightings.unread")
                    .withStyle(ChatFormatting.DARK_GRAY);
        }
        // heat of 40 or more turns the risk line dark red, anything lower dark gray
        return Component.translatable("com.colonist_thieves.gui.sightings.risk",
                        place.strength(), place.heat())
                .withStyle(place.heat() >= 40 ? ChatFormatting.DARK_RED : ChatFormatting.DARK_GRAY);
    }
}
