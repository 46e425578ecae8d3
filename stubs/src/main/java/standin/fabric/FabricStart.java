// Stand-in for Fabric Loader: runs the main, then the client entrypoints of each fabric.mod.json on
// the class path, then starts the game and fires Fabric API's events at the points it reaches.
package standin.fabric;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.joml.Matrix4f;
import standin.game.StandInGame;

public final class FabricStart {
    private FabricStart() {
    }

    public static void main(String[] args) throws Exception {
        boot(System.out).console(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    private static List<String> entrypoints(List<JsonObject> mods, String kind) {
        List<String> classes = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has(kind)) {
                for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                    // Only the entry's value is read, and boot builds that class with its
                    // no-argument constructor. Fabric Loader also handles the adapter field and
                    // the Class::member forms, which this stub does not.
                    classes.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
                }
            }
        }
        return classes;
    }

    public static StandInGame boot(PrintStream out) throws Exception {
        standin.mixin.MixinAgent.requireLoader("fabric");
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        for (String main : entrypoints(mods, "main")) {
            ((ModInitializer) Class.forName(main).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (String client : entrypoints(mods, "client")) {
            ((ClientModInitializer) Class.forName(client).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        Minecraft.getInstance().getModelManager().reload();
        CoreShaderRegistrationCallback.EVENT.invoker().registerShaders((id, format, loaded) -> {
            String path = "assets/" + id.getNamespace() + "/shaders/core/" + id.getPath() + ".json";
            if (ClassLoader.getSystemResource(path) == null) {
                throw new IOException("Missing shader " + path);
            }
            loaded.accept(new ShaderInstance(id.toString(), format));
        });
        return new StandInGame(new StandInGame.Host() {
            @Override
            public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
                // Passes null where Fabric API passes a CommandBuildContext for registry lookups.
                CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.INTEGRATED);
            }

            @Override
            public void renderHud(net.minecraft.client.gui.GuiGraphics graphics, DeltaTracker deltaTracker) {
                net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry.render(graphics, deltaTracker);
            }

            @Override
            public void buildCreativeTabs() {
                net.minecraft.world.item.CreativeModeTabs.tabs().forEach((key, tab) -> net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents
                        .modifyOutputEvent(key).invoker().modifyOutput(item -> tab.getDisplayItems().add(new net.minecraft.world.item.ItemStack(item))));
            }

            @Override
            public boolean attackBlock(ServerPlayer player, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face) {
                // Mining goes on for every result except FAIL. In Fabric API, a SUCCESS also
                // cancels the vanilla attack.
                return net.fabricmc.fabric.api.event.player.AttackBlockCallback.EVENT.invoker().interact(player, player.level(),
                        net.minecraft.world.InteractionHand.MAIN_HAND, pos, face) != net.minecraft.world.InteractionResult.FAIL;
            }

            @Override
            public boolean attackEntity(ServerPlayer player, Entity target) {
                // As with blocks, only FAIL stops the hit here, while Fabric API also cancels it
                // on SUCCESS.
                return net.fabricmc.fabric.api.event.player.AttackEntityCallback.EVENT.invoker().interact(player, player.level(),
                        net.minecraft.world.InteractionHand.MAIN_HAND, target, null) != net.minecraft.world.InteractionResult.FAIL;
            }

            @Override
            public void serverStopping(MinecraftServer server) {
                net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
            }

            @Override
            public void playerJoined(ServerPlayer player) {
                ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, payload -> ServerPlayNetworking.send(player, payload),
                        player.getServer());
            }

            @Override
            public void playerRespawned(ServerPlayer oldPlayer, ServerPlayer newPlayer) {
                // The alive flag is always true here. Fabric API passes false for a respawn after
                // death and true only for coming back from the End.
                ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, true);
            }

            @Override
            public void playerChangedWorld(ServerPlayer player, ServerLevel origin, ServerLevel destination) {
                ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(player, origin, destination);
            }

            @Override
            public void startTracking(ServerPlayer player, Entity entity) {
                EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(entity, player);
            }

            @Override
            public void serverTickEnd(MinecraftServer server) {
                ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
            }

            @Override
            public void clientTickEnd(Minecraft client) {
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            }

            @Override
            public void renderFrame(Camera camera, Matrix4f view, Matrix4f projection, DeltaTracker deltaTracker) {
                WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext() {
                    @Override
                    public Camera camera() {
                        return camera;
                    }

                    @Override
                    public Matrix4f positionMatrix() {
                        return view;
                    }

                    @Override
                    public Matrix4f projectionMatrix() {
                        return projection;
                    }

                    @Override
                    public DeltaTracker tickCounter() {
                        return deltaTracker;
                    }
                });
            }
        }, out).start();
    }
}
