/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {}
