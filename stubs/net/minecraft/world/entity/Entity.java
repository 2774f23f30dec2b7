/* Stand-in for Minecraft (net.minecraft): only the members Colonist Thieves uses, written from its callers. */
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private final UUID uuid = UUID.randomUUID();
    private final RandomSource random = RandomSource.create();
    private boolean removed, invisible, invulnerable, silent;

    public Entity(Level level) { this.level = level; }

    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }

    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }

    public boolean isAlive() { return !removed; }
    /** Drops the stack where the entity stands. */
    public ItemEntity spawnAtLocation(ItemStack stack) {
        // Even an empty stack is spawned here; Minecraft's spawnAtLocation returns null for an
        // empty stack or on the client, and sets a pickup delay.
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    public void discard() { removed = true; level.removeEntity(this); }

    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean b) { invisible = b; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean b) { invulnerable = b; }
    public boolean isSilent() { return silent; }
    public void setSilent(boolean b) { silent = b; }
}
