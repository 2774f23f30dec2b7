/*
 * Holds, on the client, the ledger a hideout building sends: a list of rows and three running
 * totals. deserialize fills them, and plain getters let the window that getWindow opens read them.
 * Each call to deserialize replaces everything held before, so the getters show only the latest
 * payload.
 */
package me.miretia.thieves.colony;

import com.ldtteam.blockui.views.BOWindow;
import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModuleView;

import java.util.ArrayList;
import java.util.List;

import me.miretia.thieves.client.LedgerWindow;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Client side of the hideout's ledger: the entries of the ledger and the three totals above them,
 * as sent by the building.
 */
public class LedgerModuleView extends AbstractBuildingModuleView
{
    /**
     * One line of the ledger, already written in words: where, what kind of job, when, how it ended,
     * how many items came home, who did it, and whether it was an ally.
     */
    public record Row(
        String place, String kind, long day, String outcome, int items, String work, boolean ally)
    {
    }

    /** The lines, in the order they were read. */
    private final List<Row> rows = new ArrayList<>();

    private long nights;

    private long items;

    private long caught;

    @Override
    public void deserialize(@NotNull final RegistryFriendlyByteBuf buf)
    {
        // Clearing first makes each payload replace the previous one instead of adding to it.
        rows.clear();
        final int count = buf.readVarInt();
        for (int i = 0; i < count; i++)
        {
            // The seven reads must match the sender's write order exactly: place, kind, day,
            // outcome, items, work, ally. Any mismatch shifts every later field, the totals
            // included.
            rows.add(new Row(
                buf.readUtf(), buf.readUtf(), buf.readVarLong(),
                buf.readUtf(), buf.readVarInt(), buf.readUtf(), buf.readBoolean()));
        }
        // The three totals travel with the page, so the window never has to ask again.
        nights = buf.readVarLong();
        items = buf.readVarLong();
        caught = buf.readVarLong();
    }

    /** The lines of the ledger. */
    public List<Row> rows()
    {
        // Returns the list itself, not a copy, so its contents change when the next payload is
        // read.
        return rows;
    }

    /** Nights out counted so far. */
    public long nights()
    {
        return nights;
    }

    /** How many items came home. */
    public long items()
    {
        return items;
    }

    /** The caught total. */
    public long caught()
    {
        return caught;
    }

    @Override
    public BOWindow getWindow()
    {
        // A new window is made over this view each time, so it shows whatever the last deserialize
        // left.
        return new LedgerWindow(this);
    }

    @Override
    public ResourceLocation getIconResourceLocation()
    {
        return ResourceLocation.fromNamespaceAndPath("colonist_thieves", "textures/gui/ledger.png");
    }

    @Override
    public Component getDesc()
    {
        return Component.translatable("com.colonist_thieves.gui.ledger.tab");
    }
}
