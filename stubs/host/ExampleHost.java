/* The example host: does NeoForge's part for Colonist Thieves in a console, on the stand-ins, and no more. It builds the mod through its @Mod constructor, fires the registration events, sets up a small world and runs typed lines. */
package host;

import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.controls.Button;
import com.ldtteam.blockui.views.BOWindow;
import com.minecolonies.api.MinecoloniesRegistries;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.ColonyManager;
import com.minecolonies.core.colony.BuildingManager;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import me.miretia.thieves.Thieves;
import me.miretia.thieves.colony.BuildingHideout;
import me.miretia.wakingworld.kingdom.KingdomData;
import me.miretia.war.api.WarBridge;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Brings the mod up in a console, and boot must come before any host is built, because the
 * constructor reads the mod's blocks, items and job, which come from boot's construction of the
 * mod and its registration events; the static container limits boot to one run per JVM, while each
 * new host clears the shared colony manager and builds its world again.
 */
public final class ExampleHost {
    private static ModContainer container;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();
    public final ServerPlayer player = new ServerPlayer(level, "Ada");
    public final ServerPlayer rivalOwner = new ServerPlayer(level, "Bram");
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final Colony home;
    public final Colony rival;
    public final BuildingHideout hideout;
    public final CitizenData thief;
    private ItemStack held = ItemStack.EMPTY;
    private BOWindow window;

    /** Loads the mod once, as NeoForge would: the optional mods first, then the mod's constructor and its registration events. */
    public static synchronized void boot(boolean war, boolean kingdoms, String config) {
        if (container != null) return;
        ModList.get().setLoaded("colonies_at_war", war);
        ModList.get().setLoaded("wakingworld", kingdoms);
        IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer(Thieves.MOD_ID);
        new Thieves(modBus, container);
        // Only these five registries get a RegisterEvent, in this order, where NeoForge fires one
        // for every registry.
        modBus.post(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK));
        modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        modBus.post(new RegisterEvent(Registries.BLOCK_ENTITY_TYPE, new Registry<>(Registries.BLOCK_ENTITY_TYPE)));
        modBus.post(new RegisterEvent(MinecoloniesRegistries.JOBS, new Registry<>(MinecoloniesRegistries.JOBS)));
        modBus.post(new RegisterEvent(MinecoloniesRegistries.BUILDINGS, BuildingManager.ENTRIES));
        modBus.post(new RegisterPayloadHandlersEvent());
        // The SERVER config is read once here at boot, where NeoForge reads server configs when a
        // world starts.
        container.getConfig(ModConfig.Type.SERVER).load(new StringReader(config));
    }

    /** A new small world: the player's colony with a Hideout and a thief, a rival colony, a camp, and what the optional mods add. */
    public ExampleHost() {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        ColonyManager.INSTANCE.clear();
        home = ColonyManager.INSTANCE.createColony(level, new BlockPos(0, 65, 0), "Greenhollow", player);
        rival = ColonyManager.INSTANCE.createColony(level, new BlockPos(300, 65, 0), "Stonemarket", rivalOwner);
        home.getResearchManager().completeResearch(ResourceLocation.parse("colonist_thieves:thieves/blockhuthideout"));
        BlockPos hut = new BlockPos(10, 65, 10);
        BlockState state = Thieves.HIDEOUT.get().defaultBlockState();
        level.setBlock(hut, state, 3);
        Thieves.HIDEOUT.get().setPlacedBy(level, hut, state, player, new ItemStack(Thieves.HIDEOUT_ITEM.get()));
        hideout = (BuildingHideout) home.getServerBuildingManager().getBuilding(hut);
        hideout.setBuildingLevel(1);
        thief = home.getCitizenManager().createAndRegisterCivilianData("Wren", hut.offset(2, 0, 2));
        home.getCitizenManager().hire(thief, Thieves.JOB.get(), hideout);
        place("minecraft:pillager_outpost", new BlockPos(-120, 65, 80));
        place("minecraft:village_plains", new BlockPos(160, 65, 200));
        place("minecraft:desert_pyramid", new BlockPos(-60, 65, 260));
        player.setPos(0.5, 65, 0.5);
        PacketDistributor.connect(player);
        if (ModList.get().isLoaded("colonies_at_war")) {
            WarBridge.ROAD.clear();
            WarBridge.WAR_ROOMS.add(home.getID());
            Item wheat = BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft:wheat"));
            if (wheat == null) wheat = BuiltInRegistries.ITEM.register(ResourceLocation.parse("minecraft:wheat"), new Item(new Item.Properties()));
            List<ItemStack> cargo = new ArrayList<>(List.of(new ItemStack(wheat, 32), new ItemStack(wheat, 16)));
            WarBridge.ROAD.put(7L, new WarBridge.Traveller(7L, rival.getID(), 0, 1, cargo, new BlockPos(60, 65, -40), 0));
        }
        if (ModList.get().isLoaded("wakingworld")) {
            KingdomData.get(level).add(new KingdomData.Kingdom("Aldmere", new BlockPos(-150, 65, -150), 10, 2, 3,
                List.of(), List.of(new BlockPos(-140, 65, -150))));
        }
    }

    /** Registers a structure and starts one of it at a spot. */
    private void place(String id, BlockPos at) {
        Structure structure = level.registryAccess().registryOrThrow(Registries.STRUCTURE).register(ResourceLocation.parse(id), new Structure());
        level.structureManager().add(new StructureStart(structure, at, 24));
    }

    /** One server tick: the levels, the citizens' AI, then the tick event. */
    public void tick() {
        // Citizens tick after all levels, and only ServerTickEvent.Post is posted, whereas
        // NeoForge also fires Pre before the server tick.
        server.tick();
        for (var e : level.getAllEntities()) if (e instanceof EntityCitizen citizen) citizen.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
    }

    /** Runs one typed line and returns what came back. */
    public String run(String line) {
        String[] w = line.trim().split("\\s+");
        List<String> out = new ArrayList<>();
        try {
            switch (w[0]) {
                case "suggest" -> out.add(String.join(" ", dispatcher.suggest(line.substring(line.indexOf(" ") + 1), new CommandSourceStack(player, 2))));
                case "tick" -> { for (int i = Integer.parseInt(w[1]); i > 0; i--) tick(); }
                case "night" -> { for (long end = level.getDayTime() - level.getDayTime() % 24000L + 25000L; level.getDayTime() < end; ) tick(); }
                case "stand" -> player.setPos(Integer.parseInt(w[1]) + 0.5, 65, Integer.parseInt(w[2]) + 0.5);
                case "mark" -> {
                    if (held.isEmpty()) held = new ItemStack(Thieves.MARK.get());
                    BlockPos at = w[1].equals("hideout") ? hideout.getPosition()
                        : level.getHeightmapPos(Heightmap.Types.WORLD_SURFACE, new BlockPos(Integer.parseInt(w[1]), 0, Integer.parseInt(w[2])));
                    out.add(String.valueOf(held.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, held, at))));
                }
                case "tooltip" -> {
                    List<Component> tip = new ArrayList<>();
                    Thieves.MARK.get().appendHoverText(held, Item.TooltipContext.EMPTY, tip, TooltipFlag.NORMAL);
                    tip.forEach(c -> out.add(c.getString()));
                }
                case "window" -> {
                    window = hideout.createView().getModuleView("hideout_" + w[1]).getWindow();
                    window.open();
                    out.add(window.describe());
                }
                case "press" -> {
                    List<Button> found = new ArrayList<>();
                    buttons(window, w[1], found);
                    found.get(w.length > 2 ? Integer.parseInt(w[2]) : 0).click();
                }
                case "research" -> home.getResearchManager().completeResearch(ResourceLocation.parse("colonist_thieves:thieves/" + w[1]));
                default -> out.add("=> " + dispatcher.execute(line.trim(), new CommandSourceStack(player, 2)));
            }
        } catch (CommandSyntaxException e) {
            out.add("[error] " + e.getMessage());
        }
        for (Component c : player.takeMessages()) out.add(c.getString());
        return String.join("\n", out);
    }

    private static void buttons(Pane pane, String id, List<Button> found) {
        for (Pane child : pane.getChildren()) {
            if (child instanceof Button b && id.equals(b.getID())) found.add(b);
            buttons(child, id, found);
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("log4j.provider", "org.apache.logging.log4j.simple.internal.SimpleProvider");
        System.setProperty("org.apache.logging.log4j.simplelog.level", "INFO");
        List<String> flags = List.of(args);
        Path config = Path.of("thieves-server.toml");
        boot(flags.contains("--war"), flags.contains("--kingdoms"), Files.exists(config) ? Files.readString(config) : "");
        ExampleHost host = new ExampleHost();
        System.out.println("Colonist Thieves example host. Lines: /thieves ..., suggest <line>, tick <n>, night, stand <x> <z>,"
            + " mark <x> <z> | mark hideout, tooltip, window board|ledger|sightings, press <button> [row], research <name>, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            try {
                System.out.println(host.run(line));
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
        }
    }
}
