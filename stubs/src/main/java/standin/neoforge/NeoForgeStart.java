// Stand-in for NeoForge's mod loader: constructs each @Mod class of the mod files (those with
// META-INF/neoforge.mods.toml) with its mod bus, registers the @EventBusSubscriber classes, posts the
// registration and setup events in the loader's order, then starts the game and posts its events.
package standin.neoforge;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.joml.Matrix4f;
import standin.game.EntityRenderers;
import standin.game.StandInGame;

public final class NeoForgeStart {
    /** The pipelines the mods registered. */
    public static final List<RenderPipeline> PIPELINES = new ArrayList<>();
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();

    private NeoForgeStart() {
    }

    public static void main(String[] args) throws Exception {
        boot(System.out).console(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** The class names of the mod files on the class path. */
    private static List<String> modClasses() throws IOException {
        List<String> classes = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            String file = url.getPath().replace("%20", " ");
            if (url.getProtocol().equals("jar")) {
                try (JarFile jar = new JarFile(new File(file.substring("file:".length(), file.indexOf("!/"))))) {
                    jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(n -> classes.add(n));
                }
            } else {
                Path root = Path.of(file).getParent().getParent();
                try (Stream<Path> walk = Files.walk(root)) {
                    walk.filter(p -> p.toString().endsWith(".class")).forEach(p -> classes.add(root.relativize(p).toString()));
                }
            }
        }
        return classes.stream().map(n -> n.substring(0, n.length() - 6).replace('/', '.').replace(File.separatorChar, '.')).toList();
    }

    /** Whether the class file names the annotation, read without loading the class. */
    private static boolean annotated(String className, Class<?> annotation) throws IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(className.replace('.', '/') + ".class")) {
            return in != null && new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("L" + annotation.getName().replace('.', '/') + ";");
        }
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> subscriber, IEventBus modBus) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                Class<? extends Event> type = (Class<? extends Event>) method.getParameterTypes()[0];
                IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
                method.setAccessible(true);
                // The annotation's priority and receiveCanceled settings are ignored, so each
                // listener runs at NORMAL and skips cancelled events, whereas NeoForge honours
                // both settings.
                bus.addListener(EventPriority.NORMAL, false, (Class<Event>) type, event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }

    /** Posts the event on every mod bus. */
    public static <T extends Event> void postOnModBuses(T event) {
        MOD_BUSES.forEach(bus -> bus.post(event));
    }

    public static StandInGame boot(PrintStream out) throws Exception {
        standin.mixin.MixinAgent.requireLoader("neoforge");
        List<String> classes = modClasses();
        IEventBus firstBus = null;
        for (String name : classes) {
            if (annotated(name, Mod.class)) {
                IEventBus modBus = BusBuilder.builder().build();
                MOD_BUSES.add(modBus);
                firstBus = firstBus == null ? modBus : firstBus;
                // Only a public constructor that takes just the mod bus is accepted, whereas
                // NeoForge's loader also fills in ModContainer and Dist parameters in any order.
                Class.forName(name).getConstructor(IEventBus.class).newInstance(modBus);
            }
        }
        for (String name : classes) {
            // Every such class is subscribed whatever sides its annotation names, whereas NeoForge
            // skips subscribers whose sides exclude the running one.
            if (annotated(name, EventBusSubscriber.class)) {
                // All subscribers go to the first mod's bus, whereas NeoForge uses the bus of the
                // mod that the annotation's modid names.
                subscribe(Class.forName(name), firstBus);
            }
        }
        BuiltInRegistries.all().forEach(registry -> postOnModBuses(new RegisterEvent(registry)));
        postOnModBuses(new RegisterPayloadHandlersEvent());
        postOnModBuses(new EntityRenderersEvent.RegisterRenderers(EntityRenderers.providers()));
        postOnModBuses(new RegisterRenderPipelinesEvent(PIPELINES));
        // The key mappings the mods register go into a list that is then dropped, whereas NeoForge
        // adds them to the game's options.
        postOnModBuses(new net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent(new ArrayList<>()));
        // Only the crosshair is seeded as a vanilla layer to order against, and renderHud draws
        // only the ids present in the map this event fills. NeoForge orders and draws all of the
        // vanilla layers as well.
        List<net.minecraft.resources.Identifier> layerOrder = new ArrayList<>(List.of(net.neoforged.neoforge.client.gui.VanillaGuiLayers.CROSSHAIR));
        java.util.Map<net.minecraft.resources.Identifier, net.neoforged.neoforge.client.event.RegisterGuiLayersEvent.Layer> layers = new java.util.HashMap<>();
        postOnModBuses(new net.neoforged.neoforge.client.event.RegisterGuiLayersEvent(layerOrder, layers));
        postOnModBuses(new net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent(new java.util.HashMap<>()));
        postOnModBuses(new net.neoforged.fml.event.lifecycle.FMLClientSetupEvent());
        return new StandInGame(new StandInGame.Host() {
            @Override
            public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
                NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
            }

            @Override
            public void renderHud(net.minecraft.client.gui.GuiGraphics graphics, DeltaTracker deltaTracker) {
                layerOrder.stream().filter(layers::containsKey).forEach(id -> layers.get(id).render(graphics, deltaTracker));
            }

            @Override
            public void buildCreativeTabs() {
                net.minecraft.world.item.CreativeModeTabs.tabs().forEach((key, tab) -> postOnModBuses(new net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent(key, tab)));
            }

            @Override
            public boolean attackBlock(ServerPlayer player, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face) {
                // The clicked face is not passed on, whereas NeoForge's event carries it along
                // with the position.
                return !NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.LeftClickBlock(player, pos)).isCanceled();
            }

            @Override
            public boolean attackEntity(ServerPlayer player, Entity target) {
                return !NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.AttackEntityEvent(player, target)).isCanceled();
            }

            @Override
            public void serverStopping(MinecraftServer server) {
                NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.server.ServerStoppingEvent(server));
            }

            @Override
            public void playerJoined(ServerPlayer player) {
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            }

            @Override
            public void playerRespawned(ServerPlayer oldPlayer, ServerPlayer newPlayer) {
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(newPlayer));
            }

            @Override
            public void playerChangedWorld(ServerPlayer player, ServerLevel origin, ServerLevel destination) {
                // The origin and destination levels are dropped here, whereas NeoForge's event
                // carries both dimensions.
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
            }

            @Override
            public void startTracking(ServerPlayer player, Entity entity) {
                NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
            }

            @Override
            public void serverTickEnd(MinecraftServer server) {
                NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
            }

            @Override
            public void clientTickEnd(Minecraft client) {
                NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            }

            @Override
            public float[] cameraAngles(Camera camera, float partialTick, float yaw, float pitch) {
                ViewportEvent.ComputeCameraAngles angles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(camera, partialTick, yaw, pitch, 0.0F));
                return new float[] {angles.getYaw(), angles.getPitch(), angles.getRoll()};
            }

            @Override
            public void renderFrame(Camera camera, Matrix4f view, Matrix4f projection, DeltaTracker deltaTracker) {
                NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterLevel(camera, view, projection, deltaTracker));
            }
        }, out).start();
    }
}
