/*
 * Declares the server settings of the thieves mod as one NeoForge config spec and exposes each
 * setting through a static getter. The static block defines every value on a single builder inside
 * a "thieves" section, then builds SPEC from it. Each getter calls a read helper with a hard-coded
 * fallback. In every case that fallback equals the default given to the builder, so a read that
 * throws still yields the shipped default.
 */
package me.miretia.thieves;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server settings of Colonist Thieves. Other players' colonies are out of bounds
 * by default.
 */
public final class ThievesConfig {

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private ThievesConfig() {
    }

    private static final ModConfigSpec.BooleanValue PLAYER_COLONIES;
    private static final ModConfigSpec.BooleanValue RETALIATION;
    private static final ModConfigSpec.IntValue MAX_STEAL;
    private static final ModConfigSpec.BooleanValue TELL_THE_VICTIM;
    private static final ModConfigSpec.IntValue CONVOY_RANGE;
    private static final ModConfigSpec.IntValue ESCORT_WEIGHT;
    private static final ModConfigSpec.BooleanValue CONVOY_THEFT;
    private static final ModConfigSpec.BooleanValue BIRD_THEFT;
    private static final ModConfigSpec.IntValue PIGEON_WATCH;
    private static final ModConfigSpec.IntValue EAGLE_WATCH;
    private static final ModConfigSpec.BooleanValue ALLIES_CARAVANS;

    /**
     * Assigned last in the static block, after every value field has been defined on the builder.
     */
    public static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        // Every key defined from here until the pop below is nested under the "thieves" section,
        // and the first comment string describes that section.
        b.comment("Colonist Thieves").push("thieves");

        PLAYER_COLONIES = b
                .comment("Allow marks on colonies owned by other players. Off by default: on a shared server",
                        "this turns the mod from flavour into PvP, and that has to be somebody's decision.")
                .define("allowPlayerColonyTheft", false);

        // The allowed range is 1 to 27 and the default is 3, so at least one stack is always
        // permitted.
        MAX_STEAL = b
                .comment("At most this many item stacks may be taken out of another player's warehouse in one job.")
                .defineInRange("maxStacksFromPlayerColony", 3, 1, 27);

        RETALIATION = b
                .comment("A thief who is caught brings a raid down on his own colony the following night.")
                .define("retaliation", true);

        TELL_THE_VICTIM = b
                .comment("Tell the robbed colony's owner when a thief is caught or seen. A clean job is never",
                        "announced - that is the whole point of a clean job.")
                .define("tellTheVictim", true);

        // Worked example of the rule in this comment text: with the default 160 a quarter is 40,
        // so a level 3 Hideout would reach 160 + 2 × 40 = 240 blocks.
        CONVOY_RANGE = b
                .comment("With Colonies at War: how far from a level 1 Hideout, in blocks, a passing convoy can be",
                        "intercepted. Every Hideout level above the first adds a quarter of this again.")
                .defineInRange("convoyRange", 160, 16, 2000);

        // The range 0 to 100 allows 0, at which escorts add nothing to beat.
        ESCORT_WEIGHT = b
                .comment("With Colonies at War: how much each guard riding with a convoy adds to what a thief has",
                        "to beat. A convoy with no escort is the easiest target there is.")
                .defineInRange("convoyEscortWeight", 8, 0, 100);

        CONVOY_THEFT = b
                .comment("With Colonies at War: a Hideout may send a thief at another colony's convoy on the road.",
                        "On by default. It is a switch of its own and not allowPlayerColonyTheft, because a convoy",
                        "always belongs to another colony: turn this off to keep every convoy on this server safe.")
                .define("allowConvoyTheft", true);

        BIRD_THEFT = b
                .comment("With Colonies at War 0.4.0: a Hideout may send a thief at a pigeon or an eagle on its",
                        "flight. A bird has no escort and gives up one stack at most. Turn this off to keep every",
                        "bird safe while caravans and convoys stay fair game (allowConvoyTheft still covers all three).")
                .define("allowBirdTheft", true);

        // Bounded to 0 to 100, the same scale that ESCORT_WEIGHT's upper bound shares.
        PIGEON_WATCH = b
                .comment("With Colonies at War 0.4.0: what a thief has to beat to snare a pigeon, 0-100, before the",
                        "heat on that flight is added. A bird has no escort to count, so this stands in for one.")
                .defineInRange("pigeonWatch", 45, 0, 100);

        // The default 70 is above the pigeon's 45, and both share the 0 to 100 bounds.
        EAGLE_WATCH = b
                .comment("With Colonies at War 0.4.0: the same for an eagle, which is faster, stronger and",
                        "far harder to take than a pigeon.")
                .defineInRange("eagleWatch", 70, 0, 100);

        ALLIES_CARAVANS = b
                .comment("With Colonies at War 0.4.0: the Hideout offers the convoys, caravans and birds of an ally,",
                        "marked 'your ally'. A thief who is seen robbing one of them betrays the alliance: it ends at",
                        "once and everybody who saw it thinks less of you. Turn this off and an ally's traffic is",
                        "never offered at all.")
                .define("offerAlliesCaravans", true);

        // The pop closes the section opened by push, and it has to come before build so that the
        // section is balanced.
        b.pop();
        SPEC = b.build();

    }

    /**
     * The value of one setting, or its default when the config cannot be read.
     */
    private static boolean read(ModConfigSpec.BooleanValue value, boolean fallback) {
        // Catching Throwable turns any failure of get(), including errors, into the fallback, so
        // callers never see an exception from here.
        try {
            return value.get();
        } catch (Throwable t) {
            return fallback;
        }
    }

    /**
     * This is the int twin of the boolean helper, with the same catch-everything fallback
     * behaviour.
     */
    private static int read(ModConfigSpec.IntValue value, int fallback) {
        try {
            return value.get();
        } catch (Throwable t) {
            return fallback;
        }
    }

    /**
     * The fallback false keeps other players' colonies off limits whenever the value cannot be
     * read.
     */
    public static boolean allowPlayerColonyTheft() {
        return read(PLAYER_COLONIES, false);
    }

    public static boolean retaliation() {
        return read(RETALIATION, true);
    }

    public static boolean tellTheVictim() {
        return read(TELL_THE_VICTIM, true);
    }

    /**
     * A value read from the spec lies within 1 to 27, and the fallback 3 also sits inside that
     * range.
     */
    public static int maxStacksFromPlayerColony() {
        return read(MAX_STEAL, 3);
    }

    /**
     * The fallback 160 matches the defined default of the range setting.
     */
    public static int convoyRange() {
        return read(CONVOY_RANGE, 160);
    }

    public static int convoyEscortWeight() {
        return read(ESCORT_WEIGHT, 8);
    }

    /**
     * When this returns false, neither convoys nor, by the setting's own text, birds should be
     * offered.
     */
    public static boolean allowConvoyTheft() {
        return read(CONVOY_THEFT, true);
    }

    public static boolean allowBirdTheft() {
        return read(BIRD_THEFT, true);
    }

    public static int pigeonWatch() {
        return read(PIGEON_WATCH, 45);
    }

    public static int eagleWatch() {
        return read(EAGLE_WATCH, 70);
    }

    /**
     * The fallback true matches the default, so allies' traffic stays offered unless the file says
     * otherwise.
     */
    public static boolean offerAlliesCaravans() {
        return read(ALLIES_CARAVANS, true);
    }
}
