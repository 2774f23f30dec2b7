/*
 * shows the ledger of nights by binding the module view's rows to a scrolling list and writing one
 * summary line above it from the view's totals. each row gets a place line, which may wrap to two
 * lines, and a result line whose wording depends on whether the night was for an ally, a robbery
 * or some other work. both lines are filled first; only then is their height known, and they are
 * set at a common top that centres them in the fixed row height.
 */
package me.miretia.thieves.client;

import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.Text;
import com.ldtteam.blockui.views.ScrollingList;
import com.minecolonies.core.client.gui.AbstractModuleWindow;

import me.miretia.thieves.Counts;
import me.miretia.thieves.colony.LedgerModuleView;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

/**
 * the ledger of nights: where the thieves went and how it went.
 *
 * each row has a fixed height, and its two lines are centred in it
 */
public class LedgerWindow extends AbstractModuleWindow<LedgerModuleView> {

    private static final ResourceLocation LAYOUT =
            ResourceLocation.fromNamespaceAndPath("colonist_thieves", "gui/ledger.xml");

    /**
     * the text scale of a row
     */
    static final double LINE = 0.75;
    /**
     * the height of a row, in pane units
     */
    private static final int ROW = 28;
    /**
     * the height of one line at that scale, in pane units
     */
    private static final double LINE_HIGH = 9 * LINE;
    /**
     * the gap between the two lines, in pane units
     */
    private static final int GAP = 1;

    public LedgerWindow(final LedgerModuleView view) {
        super(view, LAYOUT);

        final ScrollingList nights = findPaneOfTypeByID("nights", ScrollingList.class);
        if (nights != null) {
            nights.setDataProvider(new ScrollingList.DataProvider() {
                @Override
                public int getElementCount() {
                    return moduleView.rows().size();
                }

                @Override
                public void updateElement(final int index, final Pane row) {
                    fillRow(moduleView.rows().get(index), row);
                }
            });
        }

        // the summary is written once here, from the view's totals at the time the window opens
        summarise();
    }

    private void summarise() {
        final Text header = findPaneOfTypeByID("summary", Text.class);
        if (header == null) {
            return;
        }
        // the three counts from the view make up the header, fitted to 164 units at 0.8, shrinking
        // to 0.6
        Fit.line(header, Component.translatable("com.colonist_thieves.gui.ledger.summary",
                Counts.of("night", moduleView.nights()),
                Counts.of("item", moduleView.items()),
                Counts.of("time", moduleView.caught())), 164, 0.8, 0.6);
    }

    private void fillRow(final LedgerModuleView.Row night, final Pane row) {
        final Text place = row.findPaneOfTypeByID("place", Text.class);
        final Text result = row.findPaneOfTypeByID("result", Text.class);

        //both lines are filled first, then centred by the number of lines the place took
        int lines = 1;
        if (place != null) {
            // base and floor are both LINE, so the place never shrinks; beyond two lines it is
            // cut, and the returned count is 1 or 2
            lines = Fit.wrapped(place, Component.translatable("com.colonist_thieves.gui.ledger.place",
                    night.day(),
                    night.place().isEmpty()
                            ? Component.translatable("com.colonist_thieves.kind." + night.kind())
                            : Component.literal(night.place())), 150, 2, LINE, LINE);
        }
        if (result != null) {
            // a night with no work recorded counts as a robbery
            final boolean robbery = night.work().isEmpty() || "rob".equals(night.work());
            final MutableComponent outcome = Component.translatable("com.colonist_thieves.outcome." + night.outcome());
            // an ally night wins over the rest; a robbery shows the item count, other work shows
            // the work's name and no items
            final MutableComponent line = night.ally()
                    ? Component.translatable("com.colonist_thieves.gui.ledger.result_ally",
                    outcome, night.items())
                    : robbery
                    ? Component.translatable("com.colonist_thieves.gui.ledger.result",
                    outcome, night.items())
                    : Component.translatable("com.colonist_thieves.gui.ledger.result_work",
                    Component.translatable("com.colonist_thieves.work." + night.work()), outcome);
            // same scale as both base and floor, so a long result is cut, not shrunk
            Fit.line(result, line.withStyle(colourOf(night.outcome())), 150, LINE, LINE);
        }

        // LINE_HIGH is 9 * 0.75 = 6.75. one place line gives 6.75 + 1 + 6.75 = 14.5 and top
        // round(13.5 / 2) = 7; two lines give 21.25 and top round(3.375) = 3
        final double block = lines * LINE_HIGH + GAP + LINE_HIGH;
        final int top = (int) Math.round((ROW - block) / 2.0);
        if (place != null) {
            place.setPosition(3, top);
        }
        if (result != null) {
            // the result goes below the place line, rounded up, plus the gap: 7 + 7 + 1 = 15 for
            // one line, 3 + 14 + 1 = 18 for two
            result.setPosition(3, top + (int) Math.ceil(lines * LINE_HIGH) + GAP);
        }
    }

    /**
     * an outcome not listed, whatever its name, is shown dark green
     */
    private static ChatFormatting colourOf(final String outcome) {
        return switch (outcome) {
            case "caught" -> ChatFormatting.DARK_RED;
            case "spotted" -> ChatFormatting.GOLD;
            case "empty" -> ChatFormatting.DARK_GRAY;
            default -> ChatFormatting.DARK_GREEN;
        };
    }
}
