/*
 * Turns a target into items by rolling a loot table as a chest would. tableFor prefers a table
 * named after the target's structure and falls back to the one for its kind. roll then uses
 * quality and hideout level to set both the luck and the number of draws, appending every draw to
 * one list.
 */
package me.miretia.thieves.loot;

import java.util.ArrayList;
import java.util.List;

import me.miretia.thieves.Thieves;
import me.miretia.thieves.target.Target;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/** Rolls a {@link LootTable} for a heist's target as if it were a chest. */
public final class Take {

  private static final int MAX_ROLLS = 6;

  private Take() {
  }

  /**
   * Rolls the target's take in {@code level}. {@code quality} ({@code [0,1]}) and the hideout level raise the luck, and
   * {@code quality} also sets how many times the table is rolled. Returns an empty list when no table is found.
   */
  public static List<ItemStack> roll(ServerLevel level, Target target, float quality, int hideoutLevel, RandomSource random) {
    List<ItemStack> out = new ArrayList<>();
    LootTable table = tableFor(level, target);
    if (table == null) {
      Thieves.LOGGER.warn("no loot table for {} - the thief comes home empty", target.kind().id());
      return out;
    }
    // Luck is quality * 4 plus half the hideout level, so quality 0.5 at level 2 gives 3.
    LootParams params = new LootParams.Builder(level)
        .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(target.pos()))
        .withLuck(quality * 4F + hideoutLevel * 0.5F)
        .create(LootContextParamSets.CHEST);
    // Quality 0 rolls once, 0.5 gives round(3.5) = 4 rolls and 1 gives 6.
    int rolls = Math.max(1, Math.round(quality * 5F + 1F));
    for (int i = 0; i < rolls; i++) {
      out.addAll(table.getRandomItems(params, random));
    }
    return out;
  }

  /** picks a table for the target: one made for its structure if there is a non-empty one, else the one for its kind. */
  private static LootTable tableFor(ServerLevel level, Target target) {
    if (target.structure() != null) {
      // A structure id ns:path maps to colonist_thieves:theft/structure/ns/path.
      ResourceLocation specific = ResourceLocation.fromNamespaceAndPath("colonist_thieves",
          "theft/structure/" + target.structure().getNamespace() + "/" + target.structure().getPath());
      LootTable t = lookUp(level, specific);
      // An EMPTY table counts as missing, so the kind's table is used instead.
      if (t != null && t != LootTable.EMPTY) return t;
    }
    return lookUp(level, target.kind().lootTable());
  }

  /** looks a loot table up by id; {@code null} if the lookup fails. */
  private static LootTable lookUp(ServerLevel level, ResourceLocation id) {
    try {
      return level.getServer().reloadableRegistries()
          .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, id));
    } catch (Throwable t) {
      // Any failure during the lookup, errors included, yields null, which roll reports as no
      // table.
      return null;
    }
  }
}
