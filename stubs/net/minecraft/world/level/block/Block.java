/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    final Properties properties;
    private final BlockState defaultState;

    public Block(Properties properties) { this.properties = properties; defaultState = new BlockState(this); }

    public BlockState defaultBlockState() { return defaultState; }

    public boolean isAir() { return properties.air; }

    public boolean isSolid() { return properties.solid && !properties.air; }

    /**
     * Gives the bare registry key, where the game's Block prints it wrapped as Block{...}.
     */
    @Override public String toString() { return String.valueOf(BuiltInRegistries.BLOCK.getKey(this)); }

    public static class Properties {
        boolean air, solid = true;

        public static Properties of() { return new Properties(); }

        public Properties air() { air = true; return this; }

        public Properties noOcclusion() { solid = false; return this; }
    }
}
