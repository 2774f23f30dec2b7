/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.core.colony.buildings;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModuleView;
import com.minecolonies.api.colony.buildings.modules.IBuildingModule;
import com.minecolonies.api.colony.buildings.modules.IPersistentModule;
import com.minecolonies.api.colony.buildings.modules.settings.ISettingKey;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import com.minecolonies.core.colony.buildings.modules.SettingsModule;
import com.minecolonies.core.colony.buildings.views.BuildingView;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;

public abstract class AbstractBuilding implements IBuilding {
    private final IColony colony;
    private final BlockPos pos;
    private final Map<BuildingEntry.ModuleProducer<?, ?>, IBuildingModule> modules = new LinkedHashMap<>();
    private final List<ICitizenData> assigned = new ArrayList<>();
    private final List<net.minecraft.world.item.ItemStack> stores = new ArrayList<>();
    private BuildingEntry type;
    private int level;
    private boolean dirty;

    protected AbstractBuilding(IColony colony, BlockPos pos) { this.colony = colony; this.pos = pos; }

    public abstract String getSchematicName();
    public abstract int getMaxBuildingLevel();

    @Override public int getBuildingLevel() { return level; }
    public void setBuildingLevel(int level) { this.level = Math.min(level, getMaxBuildingLevel()); markDirty(); }
    @Override public BlockPos getPosition() { return pos; }
    @Override public IColony getColony() { return colony; }
    @Override public BuildingEntry getBuildingType() { return type; }
    public void setBuildingType(BuildingEntry type) { this.type = type; }
    @Override public List<ICitizenData> getAllAssignedCitizen() { return assigned; }
    public void assignCitizen(ICitizenData citizen) { assigned.add(citizen); }
    /** The building's racks: what its workers bring home. */
    public List<net.minecraft.world.item.ItemStack> getStores() { return stores; }
    public void store(net.minecraft.world.item.ItemStack stack) { stores.add(stack); }
    @Override public void markDirty() { dirty = true; }
    public boolean isDirty() { return dirty; }
    public void clearDirty() { dirty = false; }

    public void registerModule(BuildingEntry.ModuleProducer<?, ?> producer, IBuildingModule module) {
        module.setBuilding(this);
        modules.put(producer, module);
    }

    @Override
    public <M extends IBuildingModule> M getModuleMatching(Class<M> type, Predicate<? super M> filter) {
        for (IBuildingModule m : modules.values()) if (type.isInstance(m) && filter.test(type.cast(m))) return type.cast(m);
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <M extends IBuildingModule> M getModule(BuildingEntry.ModuleProducer<M, ?> producer) { return (M) modules.get(producer); }

    @Override
    public <S> S getSetting(ISettingKey<S> key) {
        SettingsModule settings = getModuleMatching(SettingsModule.class, m -> true);
        if (settings == null) throw new IllegalStateException("no settings module on " + getSchematicName());
        return settings.getSetting(key);
    }

    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("level", level);
        for (var e : modules.entrySet()) {
            if (e.getValue() instanceof IPersistentModule p) {
                CompoundTag m = new CompoundTag();
                p.serializeNBT(provider, m);
                tag.put(e.getKey().key(), m);
            }
        }
        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        level = tag.getInt("level");
        for (var e : modules.entrySet()) {
            if (e.getValue() instanceof IPersistentModule p && tag.contains(e.getKey().key())) p.deserializeNBT(provider, tag.getCompound(e.getKey().key()));
        }
    }

    /** What the client sees of this building: each module's view filled from what the module writes. */
    public BuildingView createView() {
        BuildingView view = new BuildingView(pos);
        // Each module's view is filled from a buffer within this one call, whereas MineColonies
        // writes the buffer on the server and sends it to the client as a packet.
        for (var e : modules.entrySet()) {
            AbstractBuildingModuleView mv = e.getKey().viewProducer().get().get();
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
            e.getValue().serializeToView(buf);
            mv.deserialize(buf);
            view.addModuleView(e.getKey().key(), mv);
        }
        return view;
    }
}
