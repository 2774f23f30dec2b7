/*
 * Lists what thieves can do at a target: each kind of work has a save id, a difficulty multiplier
 * and a flag for whether it yields loot, and every kind other than ROB needs a war room.
 */
package me.miretia.thieves.target;

public enum Work {

    ROB("rob", 1.0f, true),
    SCOUT("scout", 0.7f, false),
    SABOTAGE("sabotage", 1.35f, false),
    ;

    private final String id;
    private final float  difficulty;
    private final boolean loot;

    Work(String id, float difficulty, boolean loot) {
        this.id = id;
        this.difficulty = difficulty;
        this.loot = loot;
    }

    public String  id()         { return id; }
    public float   difficulty() { return difficulty; }
    public boolean loot()       { return loot; }

    public boolean needsWarRoom() { return this != ROB; }

    public String nameKey() { return "com.colonist_thieves.work." + id; }

    public static Work byId(String id) {
        // Ids match regardless of case, and unknown ids give ROB.
        for (Work w : values()) if (w.id.equalsIgnoreCase(id)) return w;
        return ROB;
    }
}
