/*
 * Names the four ways a heist can end and, for each, whether loot is kept, whether the thief was
 * seen, how much heat it adds and the id it is saved under.
 */
package me.miretia.thieves.job;

/** The result of a heist. */
public enum Outcome {
  /** Success without being seen. */
  CLEAN("clean"),
  /** Success, but the thief was seen. */
  SPOTTED("spotted"),
  /** The thief was caught; no loot. */
  CAUGHT("caught"),
  /** There was nothing to take. */
  EMPTY("empty");

  private final String id;

  Outcome(final String id) {
    this.id = id;
  }

  public String id() {
    return id;
  }

  /** Whether the thief keeps any loot. */
  public boolean keepsLoot() {
    return this == CLEAN || this == SPOTTED;
  }

  /** Whether the thief was seen. */
  public boolean discovered() {
    return this == SPOTTED || this == CAUGHT;
  }

  /** The heat this outcome adds. */
  public int heat() {
    return switch (this) {
      case CLEAN -> 6;
      case SPOTTED -> 18;
      case CAUGHT -> 30;
      case EMPTY -> 0;
    };
  }

  public static Outcome byId(String id) {
    for (Outcome o : values()) {
      if (o.id.equals(id)) return o;
    }
    // An unknown or null id reads back as CLEAN.
    return CLEAN;
  }
}
