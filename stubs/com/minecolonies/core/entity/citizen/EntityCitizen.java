/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.entity.citizen;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.entity.ai.workers.CitizenAI;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A citizen's body in the world, with its inventory, its sleep and its own AI. */
public class EntityCitizen extends AbstractEntityCitizen {
    private final CitizenData data;
    private final Inventory inventory = new Inventory();
    private final SleepHandler sleep = new SleepHandler();
    private final CitizenAI ai;

    public EntityCitizen(Level level, CitizenData data) {
        super(level);
        this.data = data;
        this.ai = new CitizenAI(this);
    }

    public CitizenData getCitizenData() { return data; }
    public Inventory getInventoryCitizen() { return inventory; }
    public SleepHandler getCitizenSleepHandler() { return sleep; }
    public ColonyHandler getCitizenColonyHandler() { return data::getColony; }
    public CitizenAI getCitizenAI() { return ai; }

    public void tick() { ai.tick(); }

    @FunctionalInterface
    public interface ColonyHandler {
        IColony getColonyOrRegister();
    }

    public static class SleepHandler {
        private boolean asleep;

        public boolean isAsleep() { return asleep; }
        /**
         * This stub marks the citizen asleep at once and needs no bed; MineColonies' trySleep
         * takes the bed position and can fail.
         */
        public void trySleep() { asleep = true; }
        public void onWakeUp() { asleep = false; }
    }

    /** What the citizen carries, up to SIZE stacks. */
    public static class Inventory {
        public static final int SIZE = 27;
        private final List<ItemStack> stacks = new ArrayList<>();

        /**
         * Each stack takes a slot of its own, with no merging into a matching stack as a Minecraft
         * inventory does.
         */
        public boolean add(ItemStack stack) {
            if (stack.isEmpty() || stacks.size() >= SIZE) return false;
            stacks.add(stack);
            return true;
        }

        public List<ItemStack> takeAll() {
            List<ItemStack> out = new ArrayList<>(stacks);
            stacks.clear();
            return out;
        }

        public List<ItemStack> contents() { return stacks; }
    }
}
