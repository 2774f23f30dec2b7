/*
 * sends the hideout's ledger to the client view: a count, then each entry's fields, then the three
 * lifetime totals. any reader has to take them in this same order.
 */
package me.miretia.thieves.colony;

import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModule;
import com.minecolonies.api.colony.buildings.modules.IPersistentModule;

import net.minecraft.network.RegistryFriendlyByteBuf;

import org.jetbrains.annotations.NotNull;

public class LedgerModule extends AbstractBuildingModule
    implements IPersistentModule {

  @Override
  public void serializeToView(@NotNull RegistryFriendlyByteBuf buf) {
    final BuildingHideout hideout = building instanceof BuildingHideout b ? b : null;
    // a building that is not a hideout sends an empty ledger and zero totals, in the same layout.
    if (hideout == null) {
      buf.writeVarInt(0);
      buf.writeVarLong(0);
      buf.writeVarLong(0);
      buf.writeVarLong(0);
      return;
    }
    buf.writeVarInt(hideout.ledger().size());
    for (final BuildingHideout.Entry entry : hideout.ledger()) {
      // a null string goes out as empty, and a null work as rob, so no null reaches writeUtf.
      buf.writeUtf(entry.place() == null ? "" : entry.place());
      buf.writeUtf(entry.kind() == null ? "" : entry.kind());
      buf.writeVarLong(entry.day());
      buf.writeUtf(entry.outcome() == null ? "" : entry.outcome());
      buf.writeVarInt(entry.items());
      buf.writeUtf(entry.work() == null ? "rob" : entry.work());
      buf.writeBoolean(entry.ally());
    }
    buf.writeVarLong(hideout.nightsAll());
    buf.writeVarLong(hideout.itemsAll());
    buf.writeVarLong(hideout.caughtAll());
  }
}
