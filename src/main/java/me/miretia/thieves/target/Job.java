/*
 * Pairs a target with the kind of work to do there and saves both into one tag, with the work id
 * sitting beside the target's own keys.
 */
package me.miretia.thieves.target;

import net.minecraft.nbt.CompoundTag;

public record Job(Target target, Work work) {

    public static Job rob(Target target) { return new Job(target, Work.ROB); }

    private static final String TAG_WORK = "work";

    public CompoundTag save() {
        CompoundTag tag = target.save();
        tag.putString(TAG_WORK, work.id());
        return tag;
    }

    public static Job load(CompoundTag tag) {
        Target t = Target.load(tag);
        if (t == null) return null;
        // Tags without a work entry load as ROB; a null target makes the whole job null.
        return new Job(t, tag.contains(TAG_WORK) ? Work.byId(tag.getString(TAG_WORK)) : Work.ROB);
    }

    public String describe() {
        if (target.kind() == TargetKind.CONVOY) return target.name();
        return switch (work) {
            case SCOUT    -> "a look at " + target.name();
            case SABOTAGE -> "the job on " + target.name();
            default       -> "the " + target.name() + " job";
        };
    }
}
