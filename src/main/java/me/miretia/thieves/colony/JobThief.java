/*
 * the thief's job keeps the state of one citizen's night out: the heist under way, its outcome,
 * the queue of items still to hand in, and a status line and stuck flag. generateAI builds an
 * EntityAIWorkThief around this job, and BoardModule reads getHeist and getStatusLine to fill the
 * board. when the citizen dies or the job is removed while a heist is set, putTheJobBack returns
 * that job to the hideout's board, unless it is a convoy that already has an outcome. heist,
 * outcome and take are saved to NBT; the status line and blocked flag are not.
 */
package me.miretia.thieves.colony;

import com.minecolonies.api.client.render.modeltype.ModModelTypes;
import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.colony.jobs.AbstractJob;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;

import me.miretia.thieves.Thieves;
import me.miretia.thieves.ai.EntityAIWorkThief;
import me.miretia.thieves.job.Heist;
import me.miretia.thieves.job.Outcome;
import me.miretia.thieves.target.Job;
import me.miretia.thieves.target.TargetKind;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * the job of a thief, worked by {@link EntityAIWorkThief}. while the
 * citizen is out, the job holds the {@link Heist} under way, its outcome
 * and the take waiting to be handed in.
 */
public class JobThief extends AbstractJob<EntityAIWorkThief, JobThief> {

  private static final String TAG_HEIST = "heist";
  private static final String TAG_TAKE = "take";
  private static final String TAG_OUTCOME = "outcome";

  /** the heist under way, if the citizen is out. */
  private Heist heist;

  /** how the heist turned out, once known. */
  private Outcome outcome;

  /** the finds waiting to go into the hand. saved. */
  private final Queue<ItemStack> take = new LinkedList<>();

  /** what the thief is doing, in the player's words. */
  private String statusLine = "";

  /** runtime only: whether the last work tick got stuck. */
  private boolean blocked = false;

  public JobThief(final ICitizenData entity) {
    super(entity);
  }

  @Override
  public EntityAIWorkThief generateAI() {
    return new EntityAIWorkThief(this);
  }

  @NotNull
  @Override
  public ResourceLocation getModel() {
    return ModModelTypes.NETHERWORKER_ID;
  }

  @Override
  public double getDiseaseModifier() {
    // a thief out on a heist does not fall sick
    return heist == null ? super.getDiseaseModifier() : 0.0;
  }

  @Override
  public int getIdleSeverity(final boolean isDemand) {
    // only the non-demand case is changed, to a fixed 4; the demand case keeps the base severity.
    return isDemand ? super.getIdleSeverity(true) : 4;
  }

  /** is the citizen out on a heist? */
  public boolean isAway() {
    return heist != null;
  }

  public Heist getHeist() {
    return heist;
  }

  /**
   * puts the heist's job back on the hideout's board when the thief does
   * not come back, and clears the heist.
   */
  private void putTheJobBack() {
    if (heist == null) {
      return;
    }
    // a convoy that was already met is not put back
    if (heist.target().kind() == TargetKind.CONVOY
        && outcome != null) {
      Thieves.LOGGER.info(
          "[thief] {} did not come back from {} - the road was already met",
          getCitizen() == null ? "a thief" : getCitizen().getName(),
          heist.target().name());
      // the outcome being set is what marks the convoy as met, and the heist is dropped without
      // touching the board.
      heist = null;
      return;
    }
    try {
      // a thief with no citizen data, or whose work building is not a hideout, puts nothing back;
      // only the heist is cleared.
      final IBuilding home =
          getCitizen() == null ? null : getCitizen().getWorkBuilding();
      if (home instanceof BuildingHideout hideout) {
        // returnJob puts the job at the front, so it is offered first next time, and it keeps the
        // heist's work rather than becoming a robbery.
        hideout.returnJob(new Job(
            heist.target(), heist.work()));
        Thieves.LOGGER.info(
            "[thief] {} did not come back - {} goes back on the board",
            getCitizen().getName(), heist.target().name());
      }
    } catch (final Throwable t) {
      // a failure here is only logged, and the heist is still cleared below.
      Thieves.LOGGER.warn(
          "[thief] could not put the job back: {}", t.toString());
    }
    // cleared on every path, so a later call finds no heist and does nothing.
    heist = null;
  }

  @Override
  public void triggerDeathAchievement(final DamageSource source,
                                      final AbstractEntityCitizen citizen) {
    super.triggerDeathAchievement(source, citizen);
    // super runs first here, while onRemoval returns the job before calling super.
    putTheJobBack();
  }

  @Override
  public void onRemoval() {
    putTheJobBack();
    super.onRemoval();
  }

  public void setHeist(final Heist heist) {
    this.heist = heist;
  }

  public Outcome getOutcome() {
    return outcome;
  }

  public void setOutcome(final Outcome outcome) {
    this.outcome = outcome;
  }

  /** the finds waiting to go into the hand - empty when there are none. */
  public Queue<ItemStack> getTake() {
    return take;
  }

  /** queues finds to go into the hand. */
  public void addTake(final Collection<ItemStack> found) {
    // appends in the given order, and the queue hands items out first in, first out.
    take.addAll(found);
  }

  /** what the thief is doing, as it reads on the board. */
  public String getStatusLine() {
    return statusLine;
  }

  public void setStatusLine(final String statusLine) {
    // null becomes an empty string, which BoardModule then writes as is.
    this.statusLine = statusLine == null ? "" : statusLine;
  }

  /** is the last work tick stuck? */
  public boolean isBlocked() {
    return blocked;
  }

  public void setBlocked(final boolean blocked) {
    this.blocked = blocked;
  }

  @Override
  public CompoundTag serializeNBT(@NotNull final HolderLookup.Provider provider) {
    final CompoundTag compound = super.serializeNBT(provider);
    if (heist != null) {
      compound.put(TAG_HEIST, heist.save());
    }
    if (outcome != null) {
      compound.putString(TAG_OUTCOME, outcome.id());
    }
    final ListTag items = new ListTag();
    for (final ItemStack stack : take) {
      // saveOptional and parseOptional also carry empty stacks, so the queue keeps its length
      // across a save.
      items.add(stack.saveOptional(provider));
    }
    compound.put(TAG_TAKE, items);
    return compound;
  }

  @Override
  public void deserializeNBT(@NotNull final HolderLookup.Provider provider,
                             final CompoundTag compound) {
    super.deserializeNBT(provider, compound);
    // a missing key loads as null, so a thief saved at home loads with no heist; take is cleared
    // before refilling so a reload does not double it.
    heist = compound.contains(TAG_HEIST) ? Heist.load(compound.getCompound(TAG_HEIST)) : null;
    outcome = compound.contains(TAG_OUTCOME) ? Outcome.byId(compound.getString(TAG_OUTCOME)) : null;
    take.clear();
    final ListTag items = compound.getList(TAG_TAKE, Tag.TAG_COMPOUND);
    for (int i = 0; i < items.size(); i++) {
      take.add(ItemStack.parseOptional(provider, items.getCompound(i)));
    }
  }

}
