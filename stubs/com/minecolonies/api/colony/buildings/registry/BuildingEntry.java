/* Stand-in for MineColonies (com.minecolonies): only the members Colonist Thieves uses, written from its callers. */
package com.minecolonies.api.colony.buildings.registry;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.buildings.modules.AbstractBuildingModuleView;
import com.minecolonies.api.colony.buildings.modules.IBuildingModule;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** A kind of building: its hut block, how it is made, and the modules every such building gets. */
public class BuildingEntry {
    private final Block buildingBlock;
    private final ResourceLocation registryName;
    private final BiFunction<IColony, BlockPos, IBuilding> producer;
    private final List<ModuleProducer<?, ?>> modules;

    public BuildingEntry(Block buildingBlock, ResourceLocation registryName, BiFunction<IColony, BlockPos, IBuilding> producer,
                         List<ModuleProducer<?, ?>> modules) {
        this.buildingBlock = buildingBlock; this.registryName = registryName; this.producer = producer; this.modules = modules;
    }

    public Block getBuildingBlock() { return buildingBlock; }
    public ResourceLocation getRegistryName() { return registryName; }
    public List<ModuleProducer<?, ?>> getModuleProducers() { return modules; }
    public IBuilding produceBuilding(BlockPos pos, IColony colony) { return producer.apply(colony, pos); }

    public record ModuleProducer<M extends IBuildingModule, V extends AbstractBuildingModuleView>(
            String key, Supplier<M> moduleProducer, Supplier<Supplier<V>> viewProducer) {}
}
