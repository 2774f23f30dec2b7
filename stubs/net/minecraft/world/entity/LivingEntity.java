/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20F;

    public LivingEntity(Level level) { super(level); }

    public float getHealth() { return health; }
    public void setHealth(float h) { health = h; }

    @Override public boolean isAlive() { return super.isAlive() && health > 0; }

    /** Takes the damage unless invulnerable; returns whether it was taken. */
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerable() || !isAlive()) return false;
        health = Math.max(0F, health - amount);
        return true;
    }
}
