/*
 * Lists the kinds of target, each with a save id, an optional structure tag used to find it in the
 * world, a difficulty multiplier and a diplomatic flag. Only camp, village and hoard carry a tag,
 * so only they can be found by a structure search.
 */
package me.miretia.thieves.target;

import net.minecraft.resources.ResourceLocation;

public enum TargetKind {

    CAMP("camp", "colonist_thieves:camp", 1.0f, false),
    VILLAGE("village", "colonist_thieves:village", 0.8f, false),
    HOARD("hoard", "colonist_thieves:hoard", 1.3f, false),
    KINGDOM("kingdom", null, 1.2f, true),
    COLONY("colony", null, 1.1f, true),
    CONVOY("convoy", null, 1.0f, true);

    private final String id;
    private final String tag;
    private final float difficulty;
    private final boolean diplomatic;

    TargetKind(String id, String tag, float difficulty, boolean diplomatic) {
        this.id = id;
        this.tag = tag;
        this.difficulty = difficulty;
        this.diplomatic = diplomatic;
    }

    public String id() { return id; }

    public ResourceLocation tag() {
        return tag == null ? null : ResourceLocation.parse(tag);
    }

    public float difficulty() { return difficulty; }

    public boolean diplomatic() { return diplomatic; }

    /**
     * Each kind's loot table path is built from its id, e.g. colonist_thieves:theft/hoard.
     */
    public ResourceLocation lootTable() {
        return ResourceLocation.fromNamespaceAndPath("colonist_thieves", "theft/" + id);
    }

    public static TargetKind byId(String id) {
        for (TargetKind k : values()) if (k.id.equals(id)) return k;
        return CAMP;
    }
}
