/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.level.levelgen.structure;

/** A kind of structure; its id lives in the level's structure registry. */
public class Structure {
}
