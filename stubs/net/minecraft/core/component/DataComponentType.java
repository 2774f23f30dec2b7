/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {}
