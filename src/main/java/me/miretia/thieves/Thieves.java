/*
 * The mod's start. NeoForge builds it with the mod's event bus and container; the constructor
 * registers the hut block and its item, the mark, the hut's block entity, the Hideout's building
 * entry and the thief's job, and joins the config, the commands, the payloads and the road watch.
 */
package me.miretia.thieves;

import com.minecolonies.api.MinecoloniesRegistries;
import com.minecolonies.api.colony.buildings.registry.BuildingEntry;
import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.core.colony.buildings.modules.BuildingModules;

import java.util.List;

import me.miretia.thieves.block.BlockHutHideout;
import me.miretia.thieves.block.ThievesTileEntity;
import me.miretia.thieves.colony.BuildingHideout;
import me.miretia.thieves.colony.HideoutModules;
import me.miretia.thieves.colony.JobThief;
import me.miretia.thieves.colony.SightingsWatch;
import me.miretia.thieves.item.MarkItem;
import me.miretia.thieves.network.LookAroundMessage;
import me.miretia.thieves.network.SendThereMessage;
import me.miretia.thieves.network.UnpinMessage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Colonist Thieves: a Hideout hut for MineColonies whose thieves work the night.
 */
@Mod(Thieves.MOD_ID)
public final class Thieves {

    public static final String MOD_ID = "colonist_thieves";

    public static final Logger LOGGER = LogManager.getLogger("Colonist Thieves");

    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, MOD_ID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MOD_ID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);
    private static final DeferredRegister<BuildingEntry> BUILDINGS =
        DeferredRegister.create(MinecoloniesRegistries.BUILDINGS, MOD_ID);
    private static final DeferredRegister<JobEntry> JOBS = DeferredRegister.create(MinecoloniesRegistries.JOBS, MOD_ID);

    /** The Hideout hut. */
    public static final DeferredHolder<Block, BlockHutHideout> HIDEOUT =
        BLOCKS.register("blockhuthideout", BlockHutHideout::new);

    public static final DeferredHolder<Item, BlockItem> HIDEOUT_ITEM =
        ITEMS.register("blockhuthideout", () -> new BlockItem(HIDEOUT.get(), new Item.Properties()));

    /** The mark a player puts on a target and brings to the Hideout. */
    public static final DeferredHolder<Item, MarkItem> MARK =
        ITEMS.register("mark", () -> new MarkItem(new Item.Properties().stacksTo(1)));

    /** The hut's block entity, which makes the building when the hut is placed. */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ThievesTileEntity>> BUILDING_BE =
        BLOCK_ENTITIES.register("hideout", () -> BlockEntityType.Builder.of(ThievesTileEntity::new, HIDEOUT.get()).build(null));

    /** The thief's job. */
    public static final DeferredHolder<JobEntry, JobEntry> JOB =
        JOBS.register("thief", () -> new JobEntry(ResourceLocation.fromNamespaceAndPath(MOD_ID, "thief"), JobThief::new));

    /** The Hideout building, with its modules; named as the hut names it. */
    public static final DeferredHolder<BuildingEntry, BuildingEntry> BUILDING =
        BUILDINGS.register("blockhuthideout", () -> new BuildingEntry(HIDEOUT.get(),
            ResourceLocation.fromNamespaceAndPath(MOD_ID, "blockhuthideout"), BuildingHideout::new,
            List.of(HideoutModules.WORK, HideoutModules.SETTINGS, HideoutModules.BOARD, HideoutModules.LEDGER,
                HideoutModules.SIGHTINGS, BuildingModules.STATS_MODULE)));

    public Thieves(final IEventBus modBus, final ModContainer container) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        JOBS.register(modBus);
        BUILDINGS.register(modBus);
        container.registerConfig(ModConfig.Type.SERVER, ThievesConfig.SPEC);
        modBus.addListener(Thieves::registerPayloads);
        NeoForge.EVENT_BUS.addListener(ThievesCommands::register);
        NeoForge.EVENT_BUS.addListener(SightingsWatch::onServerTick);
        LOGGER.info("[thieves] the Hideout is open");
    }

    private static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        event.registrar("1")
            .playToServer(LookAroundMessage.TYPE, LookAroundMessage.STREAM_CODEC, LookAroundMessage::handle)
            .playToServer(UnpinMessage.TYPE, UnpinMessage.STREAM_CODEC, UnpinMessage::handle)
            .playToServer(SendThereMessage.TYPE, SendThereMessage.STREAM_CODEC, SendThereMessage::handle);
    }
}
