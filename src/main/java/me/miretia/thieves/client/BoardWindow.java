/*
 * fills the board window from its layout by binding two scrolling lists, the crew and the marked
 * places, to the module view's lists. each list's data provider reads the view again whenever a
 * count or a row is asked for, so a row always shows what the view holds at that moment. every
 * line of text goes through Fit, which shrinks it toward a floor and then cuts it with dots, so
 * long translations stay inside their panes. the unpin button tells the server and also drops the
 * mark from the view's own list, so the next refresh of the list already has one row fewer.
 */
package me.miretia.thieves.client;

import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.ButtonImage;
import com.ldtteam.blockui.controls.Text;
import com.ldtteam.blockui.views.ScrollingList;
import com.minecolonies.core.client.gui.AbstractModuleWindow;

import me.miretia.thieves.colony.BoardModuleView;
import me.miretia.thieves.network.UnpinMessage;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * the crew, and the places that are marked
 */
public class BoardWindow extends AbstractModuleWindow<BoardModuleView> {

    private static final ResourceLocation LAYOUT =
            ResourceLocation.fromNamespaceAndPath("colonist_thieves", "gui/board.xml");

    public BoardWindow(BoardModuleView view) {
        super(view, LAYOUT);

        // each pane is looked up and skipped when the layout lacks it, so a layout may leave out
        // either list or any part of a row
        final ScrollingList crew = findPaneOfTypeByID("crew", ScrollingList.class);
        if (crew != null) {
            crew.setDataProvider(new ScrollingList.DataProvider() {
                @Override
                public int getElementCount() {
                    // the size comes from the view on every call, so a changed crew list shows on
                    // the next refresh without binding the list again
                    return moduleView.crew().size();
                }

                @Override
                public void updateElement(final int index, final Pane row) {
                    fillCrew(moduleView.crew().get(index), row);
                }
            });
        }

        final ScrollingList marks = findPaneOfTypeByID("marks", ScrollingList.class);
        if (marks != null) {
            marks.setDataProvider(new ScrollingList.DataProvider() {
                @Override
                public int getElementCount() {
                    return moduleView.marks().size();
                }

                @Override
                public void updateElement(final int index, final Pane row) {
                    fillMark(moduleView.marks().get(index), row);
                }
            });
        }
    }

    private void fillCrew(final BoardModuleView.Crew thief, final Pane row) {
        final Text who = row.findPaneOfTypeByID("who", Text.class);
        if (who != null) {
            // the name gets 150 units at full scale and may shrink to 0.7 before it is cut
            Fit.line(who, Component.literal(thief.name()), 150, 1.0, 0.7);
        }
        final Text doing = row.findPaneOfTypeByID("doing", Text.class);
        if (doing != null) {
            // up to two lines at 0.8, stepping down to 0.6 before the end is cut with dots
            Fit.wrapped(doing, whatHeIsDoing(thief), 150, 2, 0.8, 0.6);
        }
    }

    /**
     * one line is chosen in order: being away wins over being sick, sick wins over a status text,
     * and the waiting line shows only when the status is empty
     */
    private static MutableComponent whatHeIsDoing(final BoardModuleView.Crew thief) {
        //a thief who is out names the place, or its kind when the place has no name
        if (thief.away()) {
            return Component.translatable("com.colonist_thieves.gui.board.out",
                    thief.where().isEmpty()
                            ? Component.translatable("com.colonist_thieves.kind." + thief.kind())
                            : Component.literal(thief.where()),
                    minutes(thief.ticksLeft()))
                    .withStyle(ChatFormatting.DARK_AQUA);
        }
        if (thief.sick()) {
            return Component.translatable("com.colonist_thieves.gui.board.sick").withStyle(ChatFormatting.DARK_RED);
        }
        if (!thief.status().isEmpty()) {
            return Component.literal(thief.status()).withStyle(ChatFormatting.DARK_GRAY);
        }
        return Component.translatable("com.colonist_thieves.gui.board.waiting").withStyle(ChatFormatting.DARK_GRAY);
    }

    /**
     * ticks become whole seconds at 20 a second, rounded down; under a minute shows seconds,
     * otherwise whole minutes, also rounded down. 1190 ticks is 59 seconds and shows as seconds,
     * 1500 ticks is 75 seconds and shows as 1 minute
     */
    private static Component minutes(final int ticks) {
        final int seconds = ticks / 20;
        return seconds < 60
                ? Component.translatable("com.colonist_thieves.gui.board.seconds", seconds)
                : Component.translatable("com.colonist_thieves.gui.board.minutes", seconds / 60);
    }

    private void fillMark(final BoardModuleView.Mark mark, final Pane row) {
        final Text place = row.findPaneOfTypeByID("place", Text.class);
        if (place != null) {
            // a mark without a name is shown by its kind, the same way as in the crew line
            Fit.line(place, mark.name().isEmpty()
                    ? Component.translatable("com.colonist_thieves.kind." + mark.kind())
                    : Component.literal(mark.name()), 150, 1.0, 0.6);
        }

        final Text detail = row.findPaneOfTypeByID("detail", Text.class);
        if (detail != null) {
            //a mark on a road names its carrier instead of coordinates
            final MutableComponent line = mark.carrier().isEmpty()
                    ? Component.translatable("com.colonist_thieves.gui.board.mark_detail",
                    Component.translatable("com.colonist_thieves.work." + mark.work()),
                    mark.pos().getX(), mark.pos().getZ(), mark.heat())
                    : Component.translatable("com.colonist_thieves.gui.board.mark_road",
                    Component.translatable("com.colonist_thieves.work." + mark.work()),
                    Component.translatable("com.colonist_thieves.carrier." + mark.carrier()),
                    mark.heat());
            // the detail line gets only 106 units, at 0.8 shrinking to 0.6, and takes its colour
            // from the heat of the mark
            Fit.line(detail, line.withStyle(heatColour(mark.heat())), 106, 0.8, 0.6);
        }

        final Text ally = row.findPaneOfTypeByID("ally", Text.class);
        if (ally != null) {
            if (mark.ally()) {
                Fit.line(ally, Component.translatable("com.colonist_thieves.gui.ally")
                        .withStyle(ChatFormatting.DARK_RED), 106, 0.8, 0.6);
            } else {
                // cleared rather than left alone, so a row that showed an ally mark before does
                // not keep its label
                ally.setText(Component.empty());
            }
        }

        final ButtonImage unpin = row.findPaneOfTypeByID("unpin", ButtonImage.class);
        if (unpin != null) {
            // the handler holds this row's mark, and the message names it by the building's id and
            // the mark's position
            unpin.setHandler(b -> {
                //drop the mark here too, without waiting for the server
                PacketDistributor.sendToServer(
                        new UnpinMessage(buildingView.getID(), mark.pos()));
                // the mark is removed from the view's list by equality; the list has one row fewer
                // on its next refresh
                moduleView.marks().remove(mark);
            });
        }
    }

    /**
     * heat of 60 or more is dark red, 30 to 59 is gold, and anything lower, negative values
     * included, is dark gray
     */
    private static ChatFormatting heatColour(final int heat) {
        if (heat >= 60) {
            return ChatFormatting.DARK_RED;
        }
        if (heat >= 30) {
            return ChatFormatting.GOLD;
        }
        return ChatFormatting.DARK_GRAY;
    }
}
