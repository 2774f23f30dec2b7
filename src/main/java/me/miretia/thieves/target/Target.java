/*
 * Describes one place or traveller to rob as an immutable record, built through a factory for each
 * kind and stored in a compound tag. Convoy targets are identified by their convoy number and
 * others by position or colony id, and both samePlace and key follow that split. movedTo and
 * withCarrier copy the record with one field changed. The carrier is held as its string id and
 * read back as a Carrier, which falls back to CONVOY.
 */
package me.miretia.thieves.target;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public record Target(
        TargetKind kind,
        ResourceKey<Level> dimension,
        BlockPos pos,
        String name,
        ResourceLocation structure,
        int colonyId,
        long convoy,
        String carrier) {

    public static Target ofStructure(TargetKind kind,
            ResourceKey<Level> dimension,
            BlockPos pos, String name, ResourceLocation structure) {
        // Non-convoy factories store convoy 0 and the CONVOY carrier id, so key and samePlace
        // never treat these targets as convoys.
        return new Target(kind, dimension, pos, name, structure, 0, 0, Carrier.CONVOY.id());
    }

    public static Target ofColony(ResourceKey<Level> dimension,
            BlockPos pos, String name,
            int colonyId) {
        return new Target(TargetKind.COLONY, dimension, pos, name, null, colonyId, 0, Carrier.CONVOY.id());
    }

    public static Target ofKingdom(ResourceKey<Level> dimension,
            BlockPos pos, String name) {
        return new Target(TargetKind.KINGDOM, dimension, pos, name, null, 0, 0, Carrier.CONVOY.id());
    }

    public static Target ofConvoy(ResourceKey<Level> dimension,
            BlockPos pos, String name,
            long convoyNum, int fromColony) {
        return ofConvoy(dimension, pos, name, convoyNum, fromColony, Carrier.CONVOY);
    }

    public static Target ofConvoy(ResourceKey<Level> dimension,
            BlockPos pos, String name,
            long convoyNum, int fromColony, Carrier carrier) {
        return new Target(TargetKind.CONVOY, dimension, pos, name, null, fromColony, convoyNum, carrier.id());
    }

    public Carrier carrierKind() {
        return Carrier.byId(carrier);
    }

    public Target withCarrier(Carrier what) {
        return new Target(kind, dimension, pos, name, structure, colonyId, convoy, what.id());
    }

    public Target movedTo(BlockPos now) {
        return new Target(kind, dimension, now, name, structure, colonyId, convoy, carrier);
    }

    public boolean samePlace(Target other) {
        if (other == null) return false;
        // Two non-convoy targets match by position. If either has a convoy number, both numbers
        // must be equal, so a convoy never matches a fixed place.
        if (convoy == 0 && other.convoy == 0) return pos.equals(other.pos);
        return convoy == other.convoy;
    }

    // Structure targets are keyed by a 32-block cell so nearby spots share heat.
    public String key() {
        if (convoy != 0) return "convoy/" + convoy;
        if (colonyId != 0) return "colony/" + colonyId;
        // Example: a camp at x 100, z -40 shifts to cells 3 and -2, giving
        // "camp/minecraft:overworld/3/-2".
        return kind.id()
                + "/" + dimension.location()
                + "/" + (pos.getX() >> 5)
                + "/" + (pos.getZ() >> 5);
    }


    private static final String TAG_KIND      = "kind";
    private static final String TAG_DIM       = "dim";
    private static final String TAG_POS       = "pos";
    private static final String TAG_NAME      = "name";
    private static final String TAG_STRUCTURE = "structure";
    private static final String TAG_COLONY    = "colony";
    private static final String TAG_CONVOY    = "convoy";
    private static final String TAG_CARRIER   = "carrier";

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString(TAG_KIND, kind.id());
        tag.putString(TAG_DIM, dimension.location().toString());
        tag.putLong(TAG_POS, pos.asLong());
        // A null name saves as an empty string, so a loaded target never has a null name.
        tag.putString(TAG_NAME, name == null ? "" : name);
        if (structure != null) tag.putString(TAG_STRUCTURE, structure.toString());
        if (colonyId != 0) tag.putInt(TAG_COLONY, colonyId);
        if (convoy != 0) {
            tag.putLong(TAG_CONVOY, convoy);
            // The carrier is written only for convoy targets with a non-default carrier; load
            // reads a missing entry as CONVOY.
            if (carrierKind() != Carrier.CONVOY) tag.putString(TAG_CARRIER, carrierKind().id());
        }
        return tag;
    }

    public static Target load(CompoundTag tag) {
        // A missing tag or kind gives null. An unknown kind id loads as CAMP, and absent colony or
        // convoy entries load as 0.
        if (tag == null || !tag.contains(TAG_KIND)) return null;

        ResourceKey<Level> dim = ResourceKey.create(
                Registries.DIMENSION,
                ResourceLocation.parse(tag.getString(TAG_DIM)));

        return new Target(
                TargetKind.byId(tag.getString(TAG_KIND)),
                dim,
                BlockPos.of(tag.getLong(TAG_POS)),
                tag.getString(TAG_NAME),
                tag.contains(TAG_STRUCTURE) ? ResourceLocation.parse(tag.getString(TAG_STRUCTURE)) : null,
                tag.getInt(TAG_COLONY),
                tag.getLong(TAG_CONVOY),
                tag.contains(TAG_CARRIER) ? Carrier.byId(tag.getString(TAG_CARRIER)).id() : Carrier.CONVOY.id());
    }
}
