/*
 * the client side of the board tab. deserialize rebuilds the crew and mark lists from the buffer
 * BoardModule wrote, and getWindow opens a BoardWindow over this view, which can read them through
 * crew() and marks(). both lists are cleared and refilled on each update, so they hold only the
 * latest packet.
 */
package me.miretia.thieves.colony;

import com.ldtteam.blockui.views.BOWindow;
import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModuleView;

import java.util.ArrayList;
import java.util.List;

import me.miretia.thieves.client.BoardWindow;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * the board, as the player sees it: the crew and the marks pinned up,
 * read from what the server sends.
 */
public class BoardModuleView extends AbstractBuildingModuleView {

  public record Crew(String name, String status, boolean away, String where, String kind,
                     int ticksLeft, boolean sick) {
  }

  public record Mark(String name, String kind, BlockPos pos, int heat, String work,
                     String carrier, boolean ally) {
  }

  private final List<Crew> crew = new ArrayList<>();
  private final List<Mark> marks = new ArrayList<>();

  @Override
  public void deserialize(@NotNull RegistryFriendlyByteBuf buf) {
    crew.clear();
    final int crewCount = buf.readVarInt();
    for (int i = 0; i < crewCount; i++) {
      final String name = buf.readUtf();
      final String status = buf.readUtf();
      final boolean away = buf.readBoolean();
      // a crew member at home sends no heist fields, so these keep their empty defaults.
      String where = "";
      String kind = "";
      int ticksLeft = 0;
      if (away) {
        where = buf.readUtf();
        kind = buf.readUtf();
        ticksLeft = buf.readVarInt();
      }
      final boolean sick = buf.readBoolean();
      crew.add(new Crew(name, status, away, where, kind, ticksLeft, sick));
    }

    marks.clear();
    final int markCount = buf.readVarInt();
    for (int i = 0; i < markCount; i++) {
      // Java evaluates arguments left to right, so this line reads the fields in the order
      // BoardModule writes them, and reordering the arguments would scramble them.
      marks.add(new Mark(buf.readUtf(), buf.readUtf(), buf.readBlockPos(),
          buf.readVarInt(), buf.readUtf(), buf.readUtf(), buf.readBoolean()));
    }
  }

  /**
   * hands out the live list, which the next deserialize clears and refills.
   */
  public List<Crew> crew() {
    return crew;
  }

  public List<Mark> marks() {
    return marks;
  }

  @Override
  public BOWindow getWindow() {
    return new BoardWindow(this);
  }

  @Override
  public ResourceLocation getIconResourceLocation() {
    return ResourceLocation.fromNamespaceAndPath("colonist_thieves", "textures/gui/board.png");
  }

  @Override
  public Component getDesc() {
    return Component.translatable("com.colonist_thieves.gui.board.tab");
  }
}
