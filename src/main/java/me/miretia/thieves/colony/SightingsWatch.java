/*
 * Drives the road watch from the server tick, walking every level, every colony in it and every
 * building of that colony. Each hideout with a sightings module gets its watch call, and one try
 * around the whole walk turns any failure into a log line.
 */
package me.miretia.thieves.colony;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.IBuilding;

import me.miretia.thieves.Thieves;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Every {@link SightingsModule#WATCH_EVERY} server ticks, asks every hideout to watch its road
 * (see {@link SightingsModule#watch}).
 */
public final class SightingsWatch
{
    /**
     * Used only through static methods; no instances.
     */
    private SightingsWatch()
    {
    }

    public static void onServerTick(final ServerTickEvent.Post event)
    {
        // Uses the server's own tick count, so with 20 the pass runs on ticks 0, 20 and 40 and is
        // skipped on the ones between.
        if (event.getServer().getTickCount() % SightingsModule.WATCH_EVERY != 0)
        {
            return;
        }
        // One try covers the whole pass, so a failure at one hideout skips every hideout after it
        // until the next pass.
        try
        {
            for (final ServerLevel level : event.getServer().getAllLevels())
            {
                for (final IColony c : IColonyManager.getInstance().getColonies(level))
                {
                    for (final IBuilding b : c.getServerBuildingManager().getBuildings().values())
                    {
                        if (b instanceof BuildingHideout hideout)
                        {
                            final SightingsModule m =
                                hideout.getModule(HideoutModules.SIGHTINGS);
                            // A hideout without the sightings module is passed over.
                            if (m != null)
                            {
                                m.watch(c);
                            }
                        }
                    }
                }
            }
        }
        catch (final Throwable t)
        {
            // A failure is logged and never breaks the server tick.
            Thieves.LOGGER.warn("[hideout] could not watch the road: {}", t.toString());
        }
    }
}
