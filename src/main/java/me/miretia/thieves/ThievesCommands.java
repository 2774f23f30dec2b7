/*
 * Gives operators at permission level 2 or higher a `/thieves` command tree that reads and steers
 * a colony's Hideout. `register` wires each literal to a private handler. `report` assesses a
 * spot. `pin`, `send` and `convoy` put jobs on the Hideout's board. `convoys`, `intel`, `ledger`
 * and `stats` print what the Hideout sees, knows, did and counted. `mode` and `caution` change its
 * settings. Most handlers find the colony from where the command source stands, through
 * `hideoutAt`, rather than from any coordinates that were typed.
 */
package me.miretia.thieves;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.managers.interfaces.IStatisticsManager;
import com.minecolonies.core.colony.buildings.modules.BuildingStatisticsModule;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import me.miretia.thieves.assess.Assessment;
import me.miretia.thieves.assess.Walls;
import me.miretia.thieves.colony.BuildingHideout;
import me.miretia.thieves.colony.SightingsModule;
import me.miretia.thieves.compat.War;
import me.miretia.thieves.intel.Intel;
import me.miretia.thieves.network.SendThereMessage;
import me.miretia.thieves.target.Compass;
import me.miretia.thieves.target.ConvoyIds;
import me.miretia.thieves.target.Convoys;
import me.miretia.thieves.target.Heat;
import me.miretia.thieves.target.Job;
import me.miretia.thieves.target.Target;
import me.miretia.thieves.target.TargetKind;
import me.miretia.thieves.target.Targets;
import me.miretia.thieves.target.Work;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * {@code /thieves} - look at how well a thief or an army would do somewhere, put jobs on the
 * Hideout's board and change how it works.
 */
public final class ThievesCommands {

    /**
     * Holds only static command code and is never instantiated.
     */
    private ThievesCommands() {
    }

    /**
     * Builds the whole `/thieves` tree in one registration, and every branch sits under the
     * permission-level-2 check. Each handler returns a Brigadier result: 0 when it sent a failure
     * or found nothing, otherwise 1 or the number of rows it printed.
     */
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("thieves")
            .requires(src -> src.hasPermission(2))
            // /thieves
            .executes(ctx -> report(ctx.getSource().getLevel(),
                BlockPos.containing(ctx.getSource().getPosition()), ctx.getSource()))
            // /thieves here
            .then(Commands.literal("here")
                .executes(ctx -> report(ctx.getSource().getLevel(),
                    BlockPos.containing(ctx.getSource().getPosition()), ctx.getSource())))
            // /thieves at <x> <z>
            .then(Commands.literal("at")
                .then(Commands.argument("x", IntegerArgumentType.integer())
                    .then(Commands.argument("z", IntegerArgumentType.integer())
                        .executes(ctx -> {
                            int x = IntegerArgumentType.getInteger(ctx, "x");
                            int z = IntegerArgumentType.getInteger(ctx, "z");
                            ServerLevel level = ctx.getSource().getLevel();
                            // The typed x and z are lifted to the top block of the world-surface
                            // heightmap, so the report looks at what sits on the ground there
                            // rather than at some fixed height.
                            BlockPos surface = new BlockPos(x, level.getHeight(
                                Heightmap.Types.WORLD_SURFACE, x, z), z);
                            return report(level, surface, ctx.getSource());
                        }))))
            // /thieves pin <x> <z> [kind] - put a job on the hideout's board by hand.
            .then(Commands.literal("pin")
                .then(Commands.argument("x", IntegerArgumentType.integer())
                    .then(Commands.argument("z", IntegerArgumentType.integer())
                        .executes(ctx -> pin(ctx.getSource(),
                            IntegerArgumentType.getInteger(ctx, "x"),
                            IntegerArgumentType.getInteger(ctx, "z"), null))
                        .then(Commands.argument("kind", StringArgumentType.word())
                            .executes(ctx -> pin(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "x"),
                                IntegerArgumentType.getInteger(ctx, "z"),
                                StringArgumentType.getString(ctx, "kind")))))))
            // /thieves send <rob|scout|sabotage> <x> <z> [kind]
            .then(Commands.literal("send")
                .then(Commands.argument("work", StringArgumentType.word())
                    .suggests((ctx, b) -> {
                        // Suggestions for the work word come from every `Work` value's id, so they
                        // are the same strings that `send` later checks the typed verb against.
                        for (Work w : Work.values()) {
                            b.suggest(w.id());
                        }
                        return b.buildFuture();
                    })
                    .then(Commands.argument("x", IntegerArgumentType.integer())
                        .then(Commands.argument("z", IntegerArgumentType.integer())
                            .executes(ctx -> send(ctx.getSource(),
                                StringArgumentType.getString(ctx, "work"),
                                IntegerArgumentType.getInteger(ctx, "x"),
                                IntegerArgumentType.getInteger(ctx, "z"), null))
                            .then(Commands.argument("kind", StringArgumentType.word())
                                .executes(ctx -> send(ctx.getSource(),
                                    StringArgumentType.getString(ctx, "work"),
                                    IntegerArgumentType.getInteger(ctx, "x"),
                                    IntegerArgumentType.getInteger(ctx, "z"),
                                    StringArgumentType.getString(ctx, "kind"))))))))
            // /thieves convoy - what is on the road, and the escort each is rolling with.
            .then(Commands.literal("convoy")
                .executes(ctx -> convoys(ctx.getSource()))
                // /thieves convoy <id> - send this hideout after the convoy with the id the
                // road table printed.
                .then(Commands.argument("id", StringArgumentType.greedyString())
                    .suggests((ctx, b) -> {
                        // Completion reuses `roadIds`, which swallows its own errors, so pressing
                        // tab never breaks the command line even when no Hideout or convoy is
                        // near.
                        for (String id : roadIds(ctx.getSource())) b.suggest(id);
                        return b.buildFuture();
                    })
                    .executes(ctx -> convoy(ctx.getSource(),
                        StringArgumentType.getString(ctx, "id")))))
            // /thieves intel - what this colony knows about everything it has heard of.
            .then(Commands.literal("intel")
                .executes(ctx -> intel(ctx.getSource())))
            // /thieves log - the Hideout's log.
            .then(Commands.literal("log")
                .executes(ctx -> ledger(ctx.getSource())))
            // /thieves stats - what the hideout has counted, and what the Statistics tab shows
            // for yesterday.
            .then(Commands.literal("stats")
                .executes(ctx -> stats(ctx.getSource())))
            // /thieves mode <auto|manual>
            .then(Commands.literal("mode")
                .then(Commands.argument("mode", StringArgumentType.word())
                    .executes(ctx -> mode(ctx.getSource(),
                        StringArgumentType.getString(ctx, "mode")))))
            // /thieves caution <bold|careful|quiet>
            .then(Commands.literal("caution")
                .then(Commands.argument("mode", StringArgumentType.word())
                    .executes(ctx -> caution(ctx.getSource(),
                        StringArgumentType.getString(ctx, "mode")))))
            // /thieves forget - drop the remembered wall scores so they are measured again.
            .then(Commands.literal("forget")
                .executes(ctx -> {
                    // Clears the remembered wall scores straight away; the message only promises
                    // that later assessments will measure them again.
                    Walls.forget();
                    ctx.getSource().sendSuccess(() -> Component.literal(
                        "wall scores forgotten - they will be measured again"), false);
                    return 1;
                }))
        );
    }

    /** Drop a rob job for the hideout to work through. */
    private static int pin(CommandSourceStack source, int x, int z, String kind) {
        // `pin` is `send` with the rob work fixed, so it goes through every check that `send`
        // makes, including the colony and Hideout lookups.
        return send(source, Work.ROB.id(), x, z, kind);
    }

    /**
     * Send a crew to do {@code work} at a spot - {@code /thieves send}, {@code /thieves send scout} and
     * {@code /thieves send sabotage} are the same board with another word on the card.
     */
    private static int send(CommandSourceStack source, String verb, int x, int z, String kind) {
        ServerLevel level = source.getLevel();
        // Like `/thieves at`, the spot is raised to the world-surface height before `Targets.at`
        // looks for something to rob there.
        BlockPos at = new BlockPos(x, level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z), z);
        Target target = Targets.at(level, at);
        // Nothing worth robbing and no kind given to force a target.
        if (target == null && kind == null) {
            source.sendFailure(Component.literal("nothing there worth robbing; give a kind to force one"));
            return 0;
        }
        // A convoy is sent by its id, not by a spot.
        if (kind != null && TargetKind.CONVOY.id().equalsIgnoreCase(kind)) {
            source.sendFailure(Component.literal("a convoy is sent by its id: /thieves convoy <id>"));
            return 0;
        }
        // A given kind replaces whatever target was found, and it builds a structure target from
        // the kind alone. For example, kind "hoard" at 10, -20 yields the name "Hoard at 10, -20".
        // A word that is no kind's id is refused.
        if (kind != null) {
            TargetKind forced = TargetKind.byId(kind);
            if (!forced.id().equals(kind)) {
                source.sendFailure(Component.literal("camp, village, hoard, kingdom or colony"));
                return 0;
            }
            target = Target.ofStructure(forced, level.dimension(), at,
                Character.toUpperCase(kind.charAt(0)) + kind.substring(1) + " at " + x + ", " + z,
                null);
        }
        // The colony comes from where the source stands, not from x and z, so a job can be pinned
        // on a spot far outside the colony.
        IColony colony = IColonyManager.getInstance().getColonyByPosFromWorld(level,
            BlockPos.containing(source.getPosition()));
        if (colony == null) {
            source.sendFailure(Component.literal("stand in the colony whose thieves should take the job"));
            return 0;
        }
        // Give it to this colony's own Hideout.
        BuildingHideout hideout = null;
        // Takes the first Hideout in the building map's iteration order; any further Hideouts in
        // the colony get nothing.
        for (IBuilding b : colony.getServerBuildingManager().getBuildings().values()) {
            if (b instanceof BuildingHideout h) {
                hideout = h;
                break;
            }
        }
        if (hideout == null) {
            source.sendFailure(Component.literal("that colony has no Hideout"));
            return 0;
        }
        // An unknown verb is refused because the resolved `Work`'s id must equal the typed word,
        // ignoring case. This check runs only after the target, colony and Hideout checks have
        // passed.
        Work work = Work.byId(verb);
        if (!work.id().equalsIgnoreCase(verb)) {
            source.sendFailure(Component.literal("rob, scout or sabotage"));
            return 0;
        }
        // Only some work needs the War Room.
        if (work.needsWarRoom() && !War.hasWarRoom(colony)) {
            source.sendFailure(Component.literal(work.id()
                + " needs a War Room - build one, or send him to rob"));
            return 0;
        }
        hideout.pin(new Job(target, work));
        // `target` may be reassigned above, so it is not effectively final; this copy lets the
        // message lambda capture it.
        Target pinned = target;
        // The size is read after `pin`, so the count already includes the new job.
        int onBoard = hideout.board().size();
        source.sendSuccess(() -> Component.translatable("com.colonist_thieves.cmd.pinned",
            Component.translatable(work.nameKey()),
            Component.literal(pinned.name()),
            Component.translatable("com.colonist_thieves.kind." + pinned.kind().id()),
            Counts.of("job", onBoard)), false);
        return 1;
    }

    /** The road ids this colony's thieves could be sent after - one per row the table would show. */
    private static List<String> roadIds(CommandSourceStack source) {
        // Starts empty, so any early return or caught error still hands back a usable (possibly
        // partial) list of ids.
        List<String> ids = new ArrayList<>();
        try {
            BuildingHideout hideout = hideoutAt(source);
            // With no Hideout, or with `War.convoys()` false, there is nothing to suggest.
            if (hideout == null || !War.convoys()) return ids;
            for (Convoys.Seen s : Convoys.offered(source.getLevel(), hideout.getPosition(),
                    hideout.getBuildingLevel(), hideout.getColony())) {
                // Uses the same `ConvoyIds.show` form that the road table prints, so a suggested
                // id can be fed straight back to `ConvoyIds.parse` in `convoy`.
                ids.add(ConvoyIds.show(s.target().convoy()));
            }
        } catch (Throwable ignored) {
            // tab-completion must never throw
        }
        return ids;
    }

    /**
     * The road this colony's thieves can see, said in chat. Each line carries its id: that is what
     * {@code /thieves convoy <id>} sends them after.
     */
    private static int convoys(CommandSourceStack source) {
        // Needs both a Hideout under the source and `War.convoys()` to be true before anything on
        // the road is listed.
        BuildingHideout hideout = hideoutAt(source);
        if (hideout == null) {
            source.sendFailure(Component.translatable("com.colonist_thieves.cmd.no_hideout"));
            return 0;
        }
        if (!War.convoys()) {
            source.sendFailure(Component.translatable("com.colonist_thieves.cmd.no_war"));
            return 0;
        }
        ServerLevel level = source.getLevel();
        // The sort below works on this copy, so the list that `Convoys.offered` returned is left
        // in its own order.
        List<Convoys.Seen> road = new ArrayList<>(Convoys.offered(level, hideout.getPosition(),
            hideout.getBuildingLevel(), hideout.getColony()));
        BlockPos home = hideout.getPosition();
        // Nearest first.
        road.sort(Comparator.comparingDouble(s -> s.target().pos().distSqr(home)));
        // The sighting range depends only on the Hideout's building level, and it is shown both in
        // the header and in the empty-road message.
        Component range = Counts.of("block", Convoys.range(hideout.getBuildingLevel()));
        if (road.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("com.colonist_thieves.cmd.road.empty",
                range), false);
            // An empty road is reported as a success message but still returns 0, so the result
            // count stays equal to the number of rows.
            return 0;
        }
        MutableComponent out = Component.translatable(
            "com.colonist_thieves.cmd.road.head", range);
        for (Convoys.Seen s : road) {
            String id = ConvoyIds.show(s.target().convoy());
            Component name = Component.literal(s.target().name());
            // Distance and bearing are measured from the Hideout's position, not from where the
            // source stands.
            int metres = Compass.metres(home, s.target().pos());
            String bearing = Compass.bearing(home, s.target().pos());
            Component stacks = Counts.of("stack", s.stacks());
            out.append(Component.literal("\n  "))
                .append(s.kind().bird()
                    ? Component.translatable("com.colonist_thieves.cmd.road.row_bird",
                        id, name, metres, bearing, stacks)
                    : Component.translatable("com.colonist_thieves.cmd.road.row",
                        id, name, guards(s.escort()), metres, bearing, stacks));
            // Allied convoys get an extra marker appended to the end of their row.
            if (s.ally()) out.append(Component.translatable("com.colonist_thieves.cmd.road.ally"));
        }
        source.sendSuccess(() -> out, false);
        // Returns the number of rows printed.
        return road.size();
    }

    /**
     * Zero or a negative escort count shows the shared "no guards" text instead of a count such as
     * "0 guards".
     */
    private static MutableComponent guards(int n) {
        return n <= 0 ? Component.translatable("com.colonist_thieves.gui.sightings.guards.none")
            : Counts.of("guard", n);
    }

    /** Send the hideout after one named convoy - by the id the road table printed beside it. */
    private static int convoy(CommandSourceStack source, String typed) {
        BuildingHideout hideout = hideoutAt(source);
        if (hideout == null) {
            source.sendFailure(Component.translatable("com.colonist_thieves.cmd.no_hideout"));
            return 0;
        }
        // A parsed value of 0 is treated as an id that could not be read, and the failure echoes
        // the typed text with its surrounding spaces trimmed.
        long id = ConvoyIds.parse(typed);
        if (id == 0L) {
            source.sendFailure(Component.translatable(
                "com.colonist_thieves.cmd.road.bad_id", typed.trim()));
            return 0;
        }
        // Sends a rob job for the convoy, using the Hideout's position as the starting point;
        // whether it was actually put on the board comes back in `sent.pinned()`.
        SendThereMessage.Sent sent = SendThereMessage.send(source.getLevel(), hideout,
            hideout.getPosition(), id, Work.ROB.id());
        // An id that parsed but was not pinned is echoed in its canonical `ConvoyIds.show` form,
        // which may differ from what was typed.
        if (!sent.pinned()) {
            source.sendFailure(Component.translatable("com.colonist_thieves.cmd.road.not_sent",
                ConvoyIds.show(id)));
            return 0;
        }
        // The success message names the last job on the board, taken to be the one this call just
        // pinned.
        int onBoard = hideout.board().size();
        source.sendSuccess(() -> Component.translatable("com.colonist_thieves.cmd.road.pinned",
            Component.literal(hideout.board().get(onBoard - 1).target().name()),
            ConvoyIds.show(id), Counts.of("job", onBoard)), false);
        return 1;
    }

    /** How much this colony has scouted and shaken each place its Hideout has heard of. */
    private static int intel(CommandSourceStack source) {
        BuildingHideout hideout = hideoutAt(source);
        if (hideout == null) {
            source.sendFailure(Component.literal("stand in a colony that has a Hideout"));
            return 0;
        }
        ServerLevel level = source.getLevel();
        // Lists every sighting the Hideout's sightings module holds for this colony; the
        // match-anything predicate simply takes that module.
        List<SightingsModule.Sighting> all = hideout
            .getModuleMatching(SightingsModule.class, m -> true)
            .everything(level, hideout.getColony());
        if (all.isEmpty()) {
            source.sendSuccess(() -> Component.literal(
                "the hut has heard of nowhere yet"), false);
            return 0;
        }
        StringBuilder out = new StringBuilder("what this colony knows:");
        int told = 0;
        // Per place, expressed as a percentage of the full KNOWN and SHAKEN weights.
        for (SightingsModule.Sighting s : all) {
            String key = s.target().key();
            // Both values are read per target key, from the level-wide `Intel` store rather than
            // from the Hideout itself.
            float known = Intel.known(level, key);
            float shaken = Intel.shaken(level, key);
            // Places with nothing scouted and nothing shaken are skipped, so the header can be
            // followed by no rows at all.
            if (known > 0f || shaken > 0f) {
                told++;
                // For example, a known value of 0.1 prints "scouted 40%" (100 × 0.1 / 0.25), and a
                // value above 0.25 prints more than 100%.
                out.append("\n  ").append(s.target().name())
                    .append(" - scouted ").append(Math.round(100 * known / Intel.KNOWN))
                    .append("%, shaken ").append(Math.round(100 * shaken / Intel.SHAKEN))
                    .append("%");
            }
        }
        if (told == 0) {
            out.append("\n  nothing - nobody has been out to look or to break anything");
        }
        source.sendSuccess(() -> Component.literal(out.toString()), false);
        // Returns how many places were listed, which is 0 when only the "nothing" line was added.
        return told;
    }

    /** Set the caution of every Hideout in the colony the source stands in. */
    private static int caution(CommandSourceStack source, String mode) {
        // The chosen word is matched ignoring case, and only these three words map to a setting
        // value; any other word is refused before the colony is looked up.
        String value = switch (mode.toLowerCase(Locale.ROOT)) {
            case "bold" -> "com.colonist_thieves.setting.caution.bold";
            case "careful" -> "com.colonist_thieves.setting.caution.careful";
            case "quiet" -> "com.colonist_thieves.setting.caution.quiet";
            default -> null;
        };
        if (value == null) {
            source.sendFailure(Component.literal("bold, careful or quiet"));
            return 0;
        }
        IColony colony = IColonyManager.getInstance().getColonyByPosFromWorld(
            source.getLevel(), BlockPos.containing(source.getPosition()));
        if (colony == null) {
            source.sendFailure(Component.literal("stand in a colony"));
            return 0;
        }
        int changed = 0;
        // Unlike `mode`, which sets only the first Hideout, this loop sets every Hideout in the
        // colony.
        for (IBuilding b : colony.getServerBuildingManager().getBuildings().values()) {
            if (b instanceof BuildingHideout h) {
                try {
                    h.getSetting(BuildingHideout.CAUTION).set(value);
                    h.markDirty();
                    changed++;
                } catch (Throwable t) {
                    // Stops at the first failure and returns 0; any Hideouts changed before it
                    // keep their new value.
                    source.sendFailure(Component.literal("could not set it: " + t));
                    return 0;
                }
            }
        }
        if (changed == 0) {
            source.sendFailure(Component.literal("that colony has no Hideout"));
            return 0;
        }
        // `changed` is still being incremented in the loop, so it is not effectively final; this
        // copy lets the lambda use it.
        int count = changed;
        source.sendSuccess(() -> Component.translatable("com.colonist_thieves.cmd.caution",
            mode.toLowerCase(Locale.ROOT),
            Counts.of("hideout", count)), false);
        return changed;
    }

    /** The Hideout's log, newest first, said in chat, with the size of the board beside it. */
    private static int ledger(CommandSourceStack source) {
        BuildingHideout hideout = hideoutAt(source);
        if (hideout == null) {
            source.sendFailure(Component.literal("stand in a colony that has a Hideout"));
            return 0;
        }
        // The entries are printed in the order `ledger()` returns them, which the header describes
        // as newest first.
        List<BuildingHideout.Entry> all = hideout.ledger();
        if (all.isEmpty()) {
            source.sendSuccess(() -> Component.literal(
                "the log is empty - nobody has been out yet"), false);
            return 0;
        }
        StringBuilder out = new StringBuilder("the Hideout's log, newest first:");
        for (BuildingHideout.Entry e : all) {
            out.append("\n  ").append(e.line());
        }
        // The board is shown beside it.
        MutableComponent text = Component.literal(out.toString());
        // The current board size is appended after the log lines, so the log can be read alongside
        // the jobs still waiting.
        text.append(Component.literal("\n  "))
            .append(Component.translatable("com.colonist_thieves.cmd.board_now",
                Counts.of("job", hideout.board().size())));
        source.sendSuccess(() -> text, false);
        // Returns the number of log entries; the board size does not count toward the result.
        return all.size();
    }

    /** Hand the board to the hideout's own men, or keep finding the work for it yourself. */
    private static int mode(CommandSourceStack source, String mode) {
        // Only "auto" and "manual" are accepted, ignoring case, and the word is checked before the
        // Hideout is looked up.
        String value = switch (mode.toLowerCase(Locale.ROOT)) {
            case "auto" -> "com.colonist_thieves.setting.mode.auto";
            case "manual" -> "com.colonist_thieves.setting.mode.manual";
            default -> null;
        };
        if (value == null) {
            source.sendFailure(Component.literal("auto or manual"));
            return 0;
        }
        BuildingHideout hideout = hideoutAt(source);
        if (hideout == null) {
            source.sendFailure(Component.literal("stand in a colony that has a Hideout"));
            return 0;
        }
        // Only the Hideout found by `hideoutAt` changes, which is the first one in the colony; a
        // failed cast or set is reported and returns 0.
        try {
            hideout.getSetting(BuildingHideout.WORK_MODE).set(value);
            hideout.markDirty();
        } catch (Throwable t) {
            source.sendFailure(Component.literal("could not set it: " + t));
            return 0;
        }
        source.sendSuccess(() -> Component.literal(
            "the Hideout now works " + mode.toLowerCase(Locale.ROOT)), false);
        return 1;
    }

    /** The statistics manager's own account of this hideout - ids, period and zero-rule included. */
    private static int stats(CommandSourceStack source) {
        BuildingHideout hideout = hideoutAt(source);
        if (hideout == null) {
            source.sendFailure(Component.literal("stand in a colony that has a Hideout"));
            return 0;
        }
        // The match-anything predicate takes the first statistics module the Hideout carries;
        // without one nothing can be counted.
        BuildingStatisticsModule module = hideout.getModuleMatching(
            BuildingStatisticsModule.class, m -> true);
        if (module == null) {
            source.sendFailure(Component.literal("this Hideout has no statistics module"));
            return 0;
        }
        IStatisticsManager manager = module.getBuildingStatisticsManager();
        // Sorting the stat ids gives a stable, alphabetical row order from one run to the next.
        List<String> ids = new ArrayList<>(manager.getStatTypes());
        Collections.sort(ids);
        int day = hideout.getColony().getDay();
        if (ids.isEmpty()) {
            source.sendSuccess(() -> Component.literal(
                "nothing counted yet (colony day " + day + ") - the tab would say No statistics found"),
                false);
            return 0;
        }
        MutableComponent out = Component.literal("Hideout statistics, colony day " + day + ":");
        int shownByDefault = 0;
        for (String id : ids) {
            int total = manager.getStatTotal(id);
            // "Yesterday" is the period from day − 1 to day; on colony day 12, for example, that
            // is days 11 to 12.
            int yesterday = manager.getStatsInPeriod(id, day - 1, day);
            if (yesterday > 0) shownByDefault++;
            out.append(Component.literal("\n  "))
                .append(Component.translatable("com.minecolonies.coremod.gui.townhall.stats." + id, total))
                .append(Component.literal("   [id " + id + ", yesterday " + yesterday + "]"));
        }
        int visible = shownByDefault;
        // Counts rows with a nonzero count yesterday. For example, 2 such rows out of 5 ids prints
        // "2 of 5 rows would show".
        out.append(Component.literal("\n  -> the tab opens on yesterday and hides zeroes: "
            + visible + " of " + ids.size() + " rows would show"));
        source.sendSuccess(() -> out, false);
        // Returns the number of stat types, whether or not they would be visible in the tab.
        return ids.size();
    }

    /** The first Hideout of the colony the source stands in, or null. */
    private static BuildingHideout hideoutAt(CommandSourceStack source) {
        // Looks the colony up from the source's own position, so commands must be run while
        // standing inside the colony.
        IColony colony = IColonyManager.getInstance().getColonyByPosFromWorld(
            source.getLevel(), BlockPos.containing(source.getPosition()));
        if (colony == null) {
            return null;
        }
        // Returns the first Hideout in the building map's iteration order, so in a colony with
        // several, the others are never chosen here.
        for (IBuilding b : colony.getServerBuildingManager().getBuildings().values()) {
            if (b instanceof BuildingHideout h) {
                return h;
            }
        }
        return null;
    }

    private static int report(ServerLevel level, BlockPos pos, CommandSourceStack source) {
        // With no target, a spot is still assessed when it lies in a colony; only a spot with no
        // target and no colony is turned away.
        Target target = Targets.at(level, pos);
        if (target == null) {
            // No target here - but a colony can still be assessed.
            IColony colony = IColonyManager.getInstance().getColonyByPosFromWorld(level, pos);
            if (colony == null) {
                source.sendSuccess(() -> Component.literal("nothing here worth robbing"), false);
                return 0;
            }
        }

        // `Assessment.of` is called even when `target` is null, which happens for a plain colony
        // spot.
        Assessment assessment = Assessment.of(level, target);
        // Heat is keyed by the target's key, and a spot with no target shows heat 0.
        int heat = target == null ? 0 : Heat.of(level, target.key());
        source.sendSuccess(() -> Component.literal(
            (target == null ? "somewhere" : target.kind().id() + "  " + target.name())
                + "\n  " + assessment.line()
                + "\n  heat " + heat
                + "\n  a thief rolls against " + Math.round(assessment.vigilance()
                    * (target == null ? 1f : target.kind().difficulty()))
                + ", an army against " + assessment.strength()), false);
        return 1;
    }
}
