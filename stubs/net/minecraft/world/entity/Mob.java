/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private boolean canPickUpLoot;

    public Mob(Level level) { super(level); }

    public void setCanPickUpLoot(boolean b) { canPickUpLoot = b; }
    public boolean canPickUpLoot() { return canPickUpLoot; }
}
