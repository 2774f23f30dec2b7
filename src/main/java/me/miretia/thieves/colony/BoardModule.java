/*
 * builds the server's packet for the hideout's board tab: the crew first, then the pinned jobs, as
 * one flat run of fields that BoardModuleView reads back in the same order. each thief worker goes
 * out with its name, status line, heist if it has one, and whether it is sick. each board job goes
 * out with its mark, heat, work and convoy details. a building that is not a hideout sends two
 * zero counts, an empty crew and an empty board.
 */
package me.miretia.thieves.colony;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModule;
import com.minecolonies.api.colony.buildings.modules.IPersistentModule;

import java.util.List;

import me.miretia.thieves.compat.War;
import me.miretia.thieves.job.Heist;
import me.miretia.thieves.target.Heat;
import me.miretia.thieves.target.Job;
import me.miretia.thieves.target.Target;
import me.miretia.thieves.target.TargetKind;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.NotNull;

public class BoardModule extends AbstractBuildingModule
    implements IPersistentModule {

  @Override
  public void serializeToView(@NotNull RegistryFriendlyByteBuf buf) {
    final BuildingHideout hideout = building instanceof BuildingHideout b ? b : null;
    if (hideout == null) {
      buf.writeVarInt(0);
      buf.writeVarInt(0);
      return;
    }

    // the count goes first so the view knows how many records follow, and both loops use the same
    // JobThief test so the count matches them.
    int crewCount = 0;
    for (final ICitizenData citizen : hideout.getAllAssignedCitizen()) {
      if (citizen.getJob() instanceof JobThief) crewCount++;
    }
    buf.writeVarInt(crewCount);
    for (final ICitizenData citizen : hideout.getAllAssignedCitizen()) {
      if (!(citizen.getJob() instanceof JobThief thief)) continue;
      buf.writeUtf(citizen.getName());
      buf.writeUtf(thief.getStatusLine());
      final Heist heist = thief.getHeist();
      buf.writeBoolean(heist != null);
      if (heist != null) {
        buf.writeUtf(heist.target().name() == null ? "" : heist.target().name());
        buf.writeUtf(heist.work().id());
        final long left = heist.dueAt() - hideout.getColony().getWorld().getGameTime();
        // clamped into int range and never below zero: a heist due at tick 1000 with the world at
        // 1200 gives -200, which is sent as 0.
        buf.writeVarInt((int) Math.max(0, Math.min(Integer.MAX_VALUE, left)));
      }
      buf.writeBoolean(citizen.getCitizenDiseaseHandler() != null
          && citizen.getCitizenDiseaseHandler().isSick());
    }

    final List<Job> board = hideout.board();
    buf.writeVarInt(board.size());
    for (final Job pinned : board) {
      final Target mark = pinned.target();
      buf.writeUtf(mark.name() == null ? "" : mark.name());
      buf.writeUtf(mark.kind().id());
      buf.writeBlockPos(mark.pos());
      buf.writeVarInt(heatOf(hideout, mark));
      buf.writeUtf(pinned.work().id());
      // the carrier kind only goes out for a non-zero convoy; otherwise an empty string keeps the
      // number of fields fixed.
      buf.writeUtf(mark.convoy() != 0 ? mark.carrierKind().id() : "");
      buf.writeBoolean(mark.kind() == TargetKind.CONVOY
          && War.allied(hideout.getColony(), mark.colonyId()));
    }
  }

  /**
   * the mark's heat in its own dimension, or 0 when that level is not loaded or the lookup throws.
   */
  private static int heatOf(final BuildingHideout hideout, final Target mark) {
    try {
      final ServerLevel level = hideout.getColony().getWorld().getServer()
          .getLevel(mark.dimension());
      return level == null ? 0 : Heat.of(level, mark.key());
    } catch (final Throwable t) {
      return 0;
    }
  }
}
