/*
 * Keeps, for a hideout building, a saved board of nearby places and feeds it, with live extras, to
 * the client view. lookAround refills the board at most every LOOK_EVERY ticks with the nearest
 * camp, village and hoard plus every other colony and kingdom, each with a strength read through
 * Assessment; only place and strength are saved. everything adds colonies, kingdoms and convoys
 * read fresh from the world, skipping any already on the board, and serializeToView writes that
 * merged list. watch, called on a timer, hashes the convoys on the road and marks the module dirty
 * when they change or are due a refresh.
 */
package me.miretia.thieves.colony;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModule;
import com.minecolonies.api.colony.buildings.modules.IPersistentModule;

import java.util.ArrayList;
import java.util.List;

import me.miretia.thieves.Counts;
import me.miretia.thieves.Thieves;
import me.miretia.thieves.assess.Assessment;
import me.miretia.thieves.assess.Profiles;
import me.miretia.thieves.compat.Kingdoms;
import me.miretia.thieves.compat.War;
import me.miretia.thieves.intel.Intel;
import me.miretia.thieves.target.Convoys;
import me.miretia.thieves.target.Heat;
import me.miretia.thieves.target.Job;
import me.miretia.thieves.target.Scout;
import me.miretia.thieves.target.Target;
import me.miretia.thieves.target.TargetKind;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.NotNull;

/**
 * The board of places heard of, kept by the hideout: the places found around it, the other
 * colonies, the kingdoms and the convoys on the road.
 */
public class SightingsModule extends AbstractBuildingModule implements IPersistentModule
{
    /** The places the board holds. */
    private static final String TAG_SEEN = "seen";

    /** The place in a saved row. */
    private static final String TAG_TARGET = "target";

    /** The strength read for the place when it was seen. */
    private static final String TAG_STRENGTH = "strength";

    /** The game time the hideout last looked around. */
    private static final String TAG_WHEN = "when";

    /** Ticks that must pass between two looks around. */
    public static final long LOOK_EVERY = 600L;

    /** Ticks between two checks of the road. */
    public static final long WATCH_EVERY = 20L;

    /** A road with something on it is sent again after at least this many ticks. */
    public static final long REFRESH_EVERY = 200L;

    /**
     * A place heard of: where it is, the strength read in it, and, for a convoy, how many guards
     * go with it and whether it is an ally.
     */
    public record Sighting(Target target, int strength, int guards, boolean ally)
    {
        /**
         * Short form for places that are not convoys: no guards and not an ally.
         */
        public Sighting(final Target target, final int strength)
        {
            this(target, strength, 0, false);
        }
    }

    /** What was found in the surroundings, kept as read. */
    private final List<Sighting> seen = new ArrayList<>();

    /** The game time of the last look around, or {@code Long.MIN_VALUE} if never. */
    private long lookedAt = Long.MIN_VALUE;

    /** The signature of the convoys on the road the last time the module watched it. */
    private int roadSeen;

    /** The game time the road was last marked for sending to the client. */
    private long sentAt = Long.MIN_VALUE;

    /**
     * The strength that marks a place whose strength was not read; addColonies and addKingdoms
     * give their entries this value.
     */
    public static final int UNREAD = -1;

    /**
     * Takes stock of the convoys on the road. Marks the module dirty when the road changed, or when
     * something is on it and the last sending is at least {@link #REFRESH_EVERY} ticks old.
     */
    public void watch(@NotNull final IColony colony)
    {
        // Nothing is watched for a module not yet attached to a building, or off a server level.
        final Object w = building == null ? null : colony.getWorld();
        if (!(w instanceof ServerLevel level))
        {
            return;
        }
        final long now = level.getGameTime();
        // Order-sensitive hash of each convoy id plus one for an ally: convoys a then b give
        // 31·(h(a)+allyA)+h(b)+allyB. An empty road gives 0, the same as the starting roadSeen, so
        // an empty road at the start triggers no send.
        int signature = 0;
        boolean any = false;
        try
        {
            for (final Convoys.Seen seenAt : Convoys.offered(
                level, building.getPosition(), building.getBuildingLevel(), colony))
            {
                signature = 31 * signature + Long.hashCode(seenAt.target().convoy()) + (seenAt.ally() ? 1 : 0);
                any = true;
            }
        }
        catch (final Throwable t)
        {
            // A failure while listing the road leaves roadSeen and sentAt as they were, so the
            // next watch tries again.
            return;
        }
        // Stays quiet when the road is unchanged and either empty or last sent under REFRESH_EVERY
        // ticks ago. With sentAt 1000, a now of 1150 is skipped (150 < 200) and 1200 resends; a
        // now earlier than sentAt also resends.
        if (signature == roadSeen && (!any || sentAt != Long.MIN_VALUE && now - sentAt < REFRESH_EVERY
            && now >= sentAt))
        {
            return;
        }
        roadSeen = signature;
        sentAt = now;
        // Marking dirty records the change; serializeToView reads the road afresh rather than
        // relying on roadSeen.
        markDirty();
    }

    /**
     * Fills the board: the nearest camp, village and hoard, then every other colony and every
     * kingdom, each with its strength read now. Done at most once every {@link #LOOK_EVERY} ticks.
     *
     * @return whether the board was renewed.
     */
    public boolean lookAround(final ServerLevel level, final BlockPos from)
    {
        // With lookedAt 1000, a call at 1500 returns false (500 < 600) and one at 1600 renews. The
        // MIN_VALUE check keeps the first call from overflowing the subtraction.
        if (lookedAt != Long.MIN_VALUE && level.getGameTime() - lookedAt < LOOK_EVERY)
        {
            return false;
        }
        // The time is stamped and the old board cleared before scanning, so the new board is built
        // from scratch.
        lookedAt = level.getGameTime();
        seen.clear();
        // Only the nearest of each kind is kept; a kind with none found adds nothing.
        for (final TargetKind kind : new TargetKind[] { TargetKind.CAMP, TargetKind.VILLAGE, TargetKind.HOARD })
        {
            final Target found = Scout.nearestOf(level, from, kind);
            if (found != null)
            {
                seen.add(new Sighting(found, strengthOf(level, found)));
            }
        }
        // Every other colony and kingdom, kept with a freshly read strength.
        final List<Sighting> live = new ArrayList<>();
        // Colonies and kingdoms come in with strength -1 and are copied below with a read
        // strength, so saved board rows carry a read value or 0.
        addColonies(level, building == null ? null : building.getColony(), live);
        addKingdoms(level, live);
        for (final Sighting s : live)
        {
            seen.add(new Sighting(s.target(), strengthOf(level, s.target())));
        }
        markDirty();
        Thieves.LOGGER.info("[hideout] looked around from {} and found {}",
            from.toShortString(), Counts.plain("place", seen.size()));
        return true;
    }

    /** The vigilance a place holds, as read now; 0 if it could not be read. */
    private static int strengthOf(final ServerLevel level, final Target target)
    {
        try
        {
            // Vigilance is rounded to the nearest whole number. Any throwable, not just
            // exceptions, gives 0.
            return Math.round(Assessment.of(level, target).vigilance());
        }
        catch (final Throwable t)
        {
            return 0;
        }
    }

    /**
     * What the hideout knows: its own board, plus the other colonies, kingdoms and convoys read
     * fresh from the world and never saved. Live places already on the board are not added twice.
     */
    public List<Sighting> everything(final ServerLevel level, final IColony mine)
    {
        // Starts from a copy so the live additions never land on the saved board.
        final List<Sighting> out = new ArrayList<>(seen);
        final List<Sighting> live = new ArrayList<>();
        addColonies(level, mine, live);
        addKingdoms(level, live);
        // Convoys are only ever live, never kept on the board.
        addConvoys(level, mine, live);
        for (final Sighting s : live)
        {
            // Board entries come first, so a place that is on both keeps the board's read strength
            // rather than the live -1.
            if (!known(out, s.target()))
            {
                out.add(s);
            }
        }
        return out;
    }

    /**
     * Linear scan by samePlace, so each live place costs one pass over what is already in the
     * list.
     */
    private static boolean known(final List<Sighting> out, final Target t)
    {
        for (final Sighting s : out)
        {
            if (s.target().samePlace(t))
            {
                return true;
            }
        }
        return false;
    }

    /** The colonies in the level other than the hideout's own, with an unread strength of -1. */
    private static void addColonies(final ServerLevel level, final IColony mine, final List<Sighting> out)
    {
        try
        {
            for (final IColony c : IColonyManager.getInstance().getColonies(level))
            {
                // A null own colony means no colony is skipped.
                if (mine != null && c.getID() == mine.getID())
                {
                    continue;
                }
                out.add(new Sighting(
                    Target.ofColony(level.dimension(), c.getCenter(), c.getName(), c.getID()), UNREAD));
            }
        }
        catch (final Throwable t)
        {
            // Colonies added before a failure stay in the list.
            Thieves.LOGGER.warn("[hideout] could not list the neighbouring colonies: {}", t.toString());
        }
    }

    /** What is on the road just now, with its vigilance, its guards and whether it is an ally. */
    private void addConvoys(final ServerLevel level, final IColony mine, final List<Sighting> out)
    {
        if (building == null)
        {
            return;
        }
        try
        {
            for (final Convoys.Seen s : Convoys.offered(
                level, building.getPosition(), building.getBuildingLevel(), mine))
            {
                // Strength is the convoy profile's vigilance, built from its escort, stack count
                // and the heat at its key, then rounded. Guards are the escort clamped to at least
                // 0, or 0 for a bird carrier.
                out.add(new Sighting(s.target(),
                    Math.round(Profiles.convoy(s.target(), s.escort(), s.stacks(),
                        Heat.of(level, s.target().key())).vigilance()),
                    // A bird carrier has no escort.
                    s.target().carrierKind().bird() ? 0 : Math.max(0, s.escort()), s.ally()));
            }
        }
        catch (final Throwable t)
        {
            Thieves.LOGGER.warn("[hideout] could not look at the road: {}", t.toString());
        }
    }

    /** The kingdoms with a known centre, with an unread strength of -1. */
    private static void addKingdoms(final ServerLevel level, final List<Sighting> out)
    {
        // Without the kingdoms integration present, no kingdom is listed and no lookup is tried.
        if (!Kingdoms.present())
        {
            return;
        }
        try
        {
            for (final Object k : Kingdoms.all(level))
            {
                final BlockPos c = Kingdoms.centre(k);
                // A kingdom with no centre has no place to point at and is left out.
                if (c == null)
                {
                    continue;
                }
                out.add(new Sighting(
                    Target.ofKingdom(level.dimension(), c, Kingdoms.name(k)), UNREAD));
            }
        }
        catch (final Throwable t)
        {
            Thieves.LOGGER.warn("[hideout] could not list the kingdoms: {}", t.toString());
        }
    }

    @Override
    public void serializeToView(@NotNull final RegistryFriendlyByteBuf buf)
    {
        // Only a hideout building yields a level; anything else falls into the empty payload
        // below.
        final BuildingHideout hideout = building instanceof BuildingHideout h ? h : null;
        final Object w = hideout == null ? null : hideout.getColony().getWorld();
        if (!(w instanceof ServerLevel level))
        {
            // The empty payload has the same shape the view reads: a count of 0, then the resting
            // and war-room flags, both false.
            buf.writeVarInt(0);
            buf.writeBoolean(false);
            buf.writeBoolean(false);
            return;
        }
        final List<Sighting> all = everything(level, hideout.getColony());
        // The field order from here on must match SightingsModuleView.deserialize exactly.
        buf.writeVarInt(all.size());
        for (final Sighting s : all)
        {
            final Target t = s.target();
            // A null name is sent as an empty string, since writeUtf needs a value.
            buf.writeUtf(t.name() == null ? "" : t.name());
            buf.writeUtf(t.kind().id());
            buf.writeBlockPos(t.pos());
            // Sent as a fixed-width int, since unread places carry -1.
            buf.writeInt(s.strength());
            buf.writeVarInt(Heat.of(level, t.key()));
            // Whether a job on the hideout's board already names this place.
            buf.writeBoolean(alreadyPinned(hideout, t));
            // How much of the place is known, as a percentage.
            buf.writeVarInt(Math.round(100f * (Intel.known(level, t.key()) / Intel.KNOWN)));
            // The convoy id, zero for a place that is not a convoy.
            buf.writeLong(t.convoy());
            // Carrier id only for a convoy, an empty string otherwise.
            buf.writeUtf(t.convoy() != 0 ? t.carrierKind().id() : "");
            buf.writeVarInt(s.guards());
            buf.writeBoolean(s.ally());
        }
        // Resting uses the same test as lookAround's wait, telling the client that another look
        // would be refused.
        buf.writeBoolean(lookedAt != Long.MIN_VALUE && level.getGameTime() - lookedAt < LOOK_EVERY);
        buf.writeBoolean(War.hasWarRoom(hideout.getColony()));
    }

    /** Whether a job on the hideout's board already names the same place. */
    private static boolean alreadyPinned(final BuildingHideout hideout, final Target t)
    {
        // Linear scan over the hideout's board jobs, done once per sighting sent.
        for (final Job job : hideout.board())
        {
            if (job.target().samePlace(t))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void deserializeNBT(@NotNull final HolderLookup.Provider provider, final CompoundTag nbt)
    {
        // Clearing first means the loaded board replaces what was held.
        seen.clear();
        final ListTag list = nbt.getList(TAG_SEEN, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++)
        {
            final CompoundTag row = list.getCompound(i);
            final Target t = Target.load(row.getCompound(TAG_TARGET));
            // A row whose target cannot be loaded is dropped.
            if (t != null)
            {
                // Only place and strength are saved, so loaded rows have no guards and no ally.
                seen.add(new Sighting(t, row.getInt(TAG_STRENGTH)));
            }
        }
        // A missing time means never looked, so the next lookAround runs at once.
        lookedAt = nbt.contains(TAG_WHEN) ? nbt.getLong(TAG_WHEN) : Long.MIN_VALUE;
    }

    @Override
    public void serializeNBT(@NotNull final HolderLookup.Provider provider, final CompoundTag nbt)
    {
        final ListTag list = new ListTag();
        for (final Sighting s : seen)
        {
            final CompoundTag row = new CompoundTag();
            row.put(TAG_TARGET, s.target().save());
            row.putInt(TAG_STRENGTH, s.strength());
            list.add(row);
        }
        nbt.put(TAG_SEEN, list);
        // The time is left out when never looked, which deserializeNBT reads back as MIN_VALUE.
        if (lookedAt != Long.MIN_VALUE)
        {
            nbt.putLong(TAG_WHEN, lookedAt);
        }
    }
}
