/*
 * the hideout building holds three pieces of state that the other colony classes share: the board
 * of pending jobs, the ledger of past nights with its lifetime totals, and the time the crew last
 * went out. thieves draw from the board with takeJob and give jobs back with returnJob; record
 * writes each finished night and adds to the totals; wentOut and rested decide how soon the crew
 * can leave again. every change calls markDirty, and serializeNBT and deserializeNBT carry the
 * state across saves. mode and caution read the building's settings and fall back to fixed values
 * if that fails.
 */
package me.miretia.thieves.colony;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.buildings.modules.settings.ISettingKey;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.modules.settings.SettingKey;
import com.minecolonies.core.colony.buildings.modules.settings.StringSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import me.miretia.thieves.target.Job;
import me.miretia.thieves.target.Target;
import me.miretia.thieves.target.Work;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * the thieves' hideout. a worker building: citizens work the
 * {@link JobThief} job here. this class knows the size of the crew it
 * houses, the board of jobs the crew picks from, and the ledger of
 * what the crew has done.
 */
public class BuildingHideout extends AbstractBuilding {

  private static final String HUT_NAME = "hideout";

  private static final int MAX_LEVEL = 5;

  private static final String TAG_BOARD = "board";
  private static final String TAG_LEDGER = "ledger";
  private static final String TAG_LAST_JOB = "lastjob";
  private static final String TAG_NIGHTS_ALL = "nightsAll";
  private static final String TAG_ITEMS_ALL = "itemsAll";
  private static final String TAG_CAUGHT_ALL = "caughtAll";

  /**
   * how many nights the ledger remembers. old ones are dropped; the
   * all-time totals below are what outlive them.
   */
  private static final int LEDGER_LENGTH = 20;

  /** how cautious the crew is. */
  public static final ISettingKey<StringSetting> CAUTION = new SettingKey<>(
      StringSetting.class,
      ResourceLocation.fromNamespaceAndPath("colonist_thieves", "caution"));
  public static final String CAUTION_BOLD = "com.colonist_thieves.setting.caution.bold";
  public static final String CAUTION_CAREFUL = "com.colonist_thieves.setting.caution.careful";
  public static final String CAUTION_QUIET = "com.colonist_thieves.setting.caution.quiet";

  /**
   * whether the hideout waits for the player to choose jobs, or picks
   * them on its own.
   */
  public static final ISettingKey<StringSetting> WORK_MODE = new SettingKey<>(
      StringSetting.class,
      ResourceLocation.fromNamespaceAndPath("colonist_thieves", "workmode"));
  public static final String MODE_MANUAL = "com.colonist_thieves.setting.mode.manual";
  public static final String MODE_AUTO = "com.colonist_thieves.setting.mode.auto";

  /** one line of the ledger. */
  public record Entry(String place, String kind, long day, String outcome,
                      int items, String work, boolean ally) {
    /** a line for a robbery. */
    public static Entry robbery(final String place, final String kind, final long day,
                                final String outcome, final int items) {
      return new Entry(place, kind, day, outcome, items, Work.ROB.id(), false);
    }

    /**
     * a shorter constructor for lines that are not an ally's, where ally is false.
     */
    public Entry(final String place, final String kind, final long day, final String outcome,
                 final int items, final String work) {
      this(place, kind, day, outcome, items, work, false);
    }
    /**
     * only the exact outcome string "caught" counts; a null outcome is not caught.
     */
    public boolean caught() {
      return "caught".equals(outcome);
    }

    /**
     * ally is only written when true, and load reads a missing key as false.
     */
    CompoundTag save() {
      final CompoundTag t = new CompoundTag();
      t.putString("place", place);
      t.putString("kind", kind);
      t.putLong("day", day);
      t.putString("outcome", outcome);
      t.putInt("items", items);
      t.putString("work", work);
      if (ally) {
        t.putBoolean("ally", true);
      }
      return t;
    }

    /**
     * an older tag without a work key loads as a robbery.
     */
    static Entry load(final CompoundTag t) {
      return new Entry(t.getString("place"), t.getString("kind"), t.getLong("day"),
          t.getString("outcome"), t.getInt("items"),
          t.contains("work") ? t.getString("work") : Work.ROB.id(),
          t.getBoolean("ally"));
    }

    /** the line as the ledger shows it. */
    public String line() {
      // for example day 4, place Mill, kind farm, work rob, outcome caught and 1 item gives "day 4
      // Mill (farm)  rob  caught  1 item"; only a count of exactly 1 takes the singular.
      return "day " + day + "  " + place + " (" + kind + ")  " + work + "  " + outcome + "  "
          + items + (items == 1 ? " item" : " items")
          + (ally ? "  (your ally's)" : "");
    }
  }

  /** how long the crew rests between jobs. */
  public static final long REST_TICKS = 24_000L;

  /**
   * jobs in the order they were pinned; takeJob scans from the front, so index 0 is tried first.
   */
  private final List<Job> board = new ArrayList<>();
  /**
   * the newest night sits at index 0, and the list is at most LEDGER_LENGTH long.
   */
  private final List<Entry> ledger = new ArrayList<>();

  /** when the crew last went out - drives how soon it can go again. */
  private long lastJobAt = Long.MIN_VALUE;

  /** lifetime totals - outlive the ledger. */
  private long nightsAll;
  private long itemsAll;
  private long caughtAll;

  public BuildingHideout(IColony colony, BlockPos pos) {
    super(colony, pos);
  }

  /** the schematic the builder raises for this building. */
  @NotNull
  @Override
  public String getSchematicName() {
    return HUT_NAME;
  }

  @Override
  public int getMaxBuildingLevel() {
    return MAX_LEVEL;
  }

  /**
   * how many hands the hideout houses at this level: one from level one,
   * a second at level three, a third at level five.
   */
  public static int crewSize(final IBuilding building) {
    // level 0 houses no one; levels 1 and 2 give 1, 3 and 4 give 2, 5 and up give 3.
    final int level = building.getBuildingLevel();
    if (level >= 5) {
      return 3;
    }
    if (level >= 3) {
      return 2;
    }
    return level >= 1 ? 1 : 0;
  }

  /** the jobs pinned up, in the order they were found. */
  public List<Job> board() {
    return board;
  }

  /** pins a mark to rob. */
  public void pin(final Target target) {
    pin(new Job(target, Work.ROB));
  }

  /** pins a job - a mark and what to do with it. */
  public void pin(final Job job) {
    // appended at the back, so a new job waits behind everything already pinned.
    board.add(job);
    markDirty();
  }

  /**
   * takes the first job on the board {@code willing} accepts, leaving the
   * rest in order.
   *
   * @return the job, or {@code null} if none was accepted.
   */
  public Job takeJob(final Predicate<Job> willing) {
    // scans front to back and removes by index, so the later jobs keep their order; the predicate
    // lets the caller pass over jobs it will not take.
    for (int i = 0; i < board.size(); i++) {
      final Job job = board.get(i);
      if (willing.test(job)) {
        board.remove(i);
        markDirty();
        return job;
      }
    }
    return null;
  }

  /** puts a job back at the front of the board. */
  public void returnJob(final Job job) {
    if (job == null) {
      return;
    }
    // the front is where takeJob looks first, so a returned job is offered again before the
    // others.
    board.add(0, job);
    markDirty();
  }

  /** the nights, oldest last. */
  public List<Entry> ledger() {
    return ledger;
  }

  /** writes a night on the ledger, the oldest forgotten past the limit. */
  public void record(final Entry entry) {
    // the totals grow before the trim below, so they still count nights the ledger has dropped; a
    // negative item count adds nothing.
    nightsAll++;
    itemsAll += Math.max(0, entry.items());
    if (entry.caught()) {
      caughtAll++;
    }
    ledger.add(0, entry);
    // the newest line went in at 0, so trimming from the end drops the oldest: a 21st night pushes
    // the oldest out.
    while (ledger.size() > LEDGER_LENGTH) {
      ledger.remove(ledger.size() - 1);
    }
    markDirty();
  }

  public long nightsAll() {
    return nightsAll;
  }

  public long itemsAll() {
    return itemsAll;
  }

  public long caughtAll() {
    return caughtAll;
  }

  /** marks a crew out for the night. */
  public void wentOut(final long gameTime) {
    lastJobAt = gameTime;
    markDirty();
  }

  /** has the crew rested long enough since it last went out? */
  public boolean rested(final long gameTime) {
    // Long.MIN_VALUE means the crew has never gone out, and testing it first also keeps gameTime -
    // lastJobAt from overflowing. otherwise the crew rests REST_TICKS, one in-game day: out at
    // 10000, rested from 34000.
    return lastJobAt == Long.MIN_VALUE || gameTime - lastJobAt >= REST_TICKS;
  }

  /**
   * the work mode: {@link #MODE_MANUAL} waits for the player,
   * {@link #MODE_AUTO} picks jobs on its own.
   */
  public String mode() {
    // any failure reading the setting counts as manual, so the hideout then waits for the player.
    try {
      return getSetting(WORK_MODE).getValue();
    } catch (final Throwable t) {
      return MODE_MANUAL;
    }
  }

  /** does the hideout pick its own jobs? */
  public boolean auto() {
    return MODE_AUTO.equals(mode());
  }

  public String caution() {
    // falls back to careful when the setting cannot be read.
    try {
      return getSetting(CAUTION).getValue();
    } catch (final Throwable t) {
      return CAUTION_CAREFUL;
    }
  }

  @Override
  public void deserializeNBT(@NotNull final HolderLookup.Provider provider,
                             final CompoundTag compound) {
    super.deserializeNBT(provider, compound);
    // the board and ledger are cleared first so a reload replaces them rather than adding to them;
    // a board job that Job.load returns null for is dropped.
    board.clear();
    final ListTag jobs = compound.getList(TAG_BOARD, Tag.TAG_COMPOUND);
    for (int i = 0; i < jobs.size(); i++) {
      final Job job = Job.load(jobs.getCompound(i));
      if (job != null) {
        board.add(job);
      }
    }
    ledger.clear();
    final ListTag entries = compound.getList(TAG_LEDGER, Tag.TAG_COMPOUND);
    for (int i = 0; i < entries.size(); i++) {
      ledger.add(Entry.load(entries.getCompound(i)));
    }
    // a save without the totals starts them off the ledger it remembers.
    long items = 0;
    long caught = 0;
    for (final Entry n : ledger) {
      items += Math.max(0, n.items());
      if (n.caught()) {
        caught++;
      }
    }
    // each total the tag holds wins over the count rebuilt from the ledger: an old tag with ledger
    // items 5, -2 and 4, one caught night and no totals loads as 3 nights, 9 items and 1 caught.
    nightsAll = compound.contains(TAG_NIGHTS_ALL) ? compound.getLong(TAG_NIGHTS_ALL) : entries.size();
    itemsAll = compound.contains(TAG_ITEMS_ALL) ? compound.getLong(TAG_ITEMS_ALL) : items;
    caughtAll = compound.contains(TAG_CAUGHT_ALL) ? compound.getLong(TAG_CAUGHT_ALL) : caught;
    // a missing lastjob key means the crew never went out, since serializeNBT leaves the key out
    // for the sentinel.
    lastJobAt = compound.contains(TAG_LAST_JOB) ? compound.getLong(TAG_LAST_JOB) : Long.MIN_VALUE;
  }

  @Override
  public CompoundTag serializeNBT(@NotNull final HolderLookup.Provider provider) {
    final CompoundTag compound = super.serializeNBT(provider);
    final ListTag jobs = new ListTag();
    for (final Job job : board) {
      jobs.add(job.save());
    }
    compound.put(TAG_BOARD, jobs);
    final ListTag entries = new ListTag();
    for (final Entry n : ledger) {
      entries.add(n.save());
    }
    compound.put(TAG_LEDGER, entries);
    compound.putLong(TAG_NIGHTS_ALL, nightsAll);
    compound.putLong(TAG_ITEMS_ALL, itemsAll);
    compound.putLong(TAG_CAUGHT_ALL, caughtAll);
    // the sentinel is not written; the missing key is how deserializeNBT knows to restore it.
    if (lastJobAt != Long.MIN_VALUE) {
      compound.putLong(TAG_LAST_JOB, lastJobAt);
    }
    return compound;
  }

}
