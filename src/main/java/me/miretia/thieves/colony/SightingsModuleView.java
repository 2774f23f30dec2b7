/*
 * Holds, on the client, the sighting board the server sends: a list of places plus two flags. Each
 * deserialize replaces all of them, and the window that getWindow opens reads them.
 */
package me.miretia.thieves.colony;

import com.ldtteam.blockui.views.BOWindow;
import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModuleView;

import java.util.ArrayList;
import java.util.List;

import me.miretia.thieves.client.SightingsWindow;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Client side of the board: the places it holds, whether it was looked around recently and
 * whether the colony has a war room.
 */
public class SightingsModuleView extends AbstractBuildingModuleView
{
    /**
     * A place as sent by the server.
     *
     * @param heat      the heat of the place.
     * @param pinned    whether a job on the board already names it.
     * @param known     how much of it is known, as a whole percentage.
     * @param ally      whether the convoy is an ally.
     */
    public record Place(String name, String kind, BlockPos pos, int strength, int heat, boolean pinned,
                        int known, long convoy, String carrier, int guards, boolean ally)
    {
    }

    /**
     * Replaced in full by each deserialize; places() returns this list itself, not a copy.
     */
    private final List<Place> places = new ArrayList<>();

    /**
     * True when the server's last look around was under LOOK_EVERY ticks old.
     */
    private boolean resting;

    /** Whether the colony has a war room. */
    private boolean warRoom;

    @Override
    public void deserialize(@NotNull final RegistryFriendlyByteBuf buf)
    {
        places.clear();
        final int count = buf.readVarInt();
        for (int i = 0; i < count; i++)
        {
            // Reads the eleven fields in the sender's order: name, kind id, position, strength (a
            // fixed int, -1 when unread), heat, pinned, known percentage, convoy id (0 for a
            // non-convoy), carrier id (empty for a non-convoy), guards, ally.
            places.add(new Place(
                buf.readUtf(), buf.readUtf(), buf.readBlockPos(),
                buf.readInt(), buf.readVarInt(), buf.readBoolean(),
                buf.readVarInt(), buf.readLong(), buf.readUtf(), buf.readVarInt(), buf.readBoolean()));
        }
        // The two flags follow the list. When the server had no level, the list is empty and both
        // are false.
        resting = buf.readBoolean();
        warRoom = buf.readBoolean();
    }

    /** The places the board holds. */
    public List<Place> places()
    {
        return places;
    }

    /** Whether the last look around was too recent to look again. */
    public boolean resting()
    {
        return resting;
    }

    /** Whether the colony has a war room. */
    public boolean warRoom()
    {
        return warRoom;
    }

    @Override
    public BOWindow getWindow()
    {
        return new SightingsWindow(this);
    }

    @Override
    public ResourceLocation getIconResourceLocation()
    {
        return ResourceLocation.fromNamespaceAndPath("colonist_thieves", "textures/gui/sightings.png");
    }

    @Override
    public Component getDesc()
    {
        return Component.translatable("com.colonist_thieves.gui.sightings.tab");
    }
}
