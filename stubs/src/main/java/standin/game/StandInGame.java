// Stand-in for the game a loader starts: an integrated server with one player, a client joined to
// it through a loopback connection, and a console for that player's commands and hands.
package standin.game;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;

public final class StandInGame {
    /** The loader's part: the events it fires at the points the game reaches. */
    public interface Host {
        default void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        }

        default void serverStarted(MinecraftServer server) {
        }

        default void playerJoined(ServerPlayer player) {
        }

        default void playerRespawned(ServerPlayer oldPlayer, ServerPlayer newPlayer) {
        }

        default void playerChangedWorld(ServerPlayer player, ServerLevel origin, ServerLevel destination) {
        }

        default void startTracking(ServerPlayer player, Entity entity) {
        }

        default void serverTickEnd(MinecraftServer server) {
        }

        default void clientTickEnd(Minecraft client) {
        }

        /** The camera's yaw, pitch and roll for a frame, from the player's look; a loader's hook may change them. */
        default float[] cameraAngles(Camera camera, float partialTick, float yaw, float pitch) {
            return new float[] {yaw, pitch, 0.0F};
        }

        default void renderFrame(Camera camera, Matrix4f view, Matrix4f projection, DeltaTracker deltaTracker) {
        }

        default void serverStopping(MinecraftServer server) {
        }

        /** Draws the HUD of a frame. */
        default void renderHud(net.minecraft.client.gui.GuiGraphics graphics, DeltaTracker deltaTracker) {
        }

        /** Fills the creative tabs. */
        default void buildCreativeTabs() {
        }

        /** Whether a left click on the block may go on to mine it. */
        default boolean attackBlock(ServerPlayer player, BlockPos pos, net.minecraft.core.Direction face) {
            return true;
        }

        /** Whether a left click on the entity may go on to hit it. */
        default boolean attackEntity(ServerPlayer player, Entity target) {
            return true;
        }
    }

    /**
     * The partial tick is always 0 here, where the game's tracker gives the fraction of a tick
     * elapsed since the last one.
     */
    private static final DeltaTracker DELTA = running -> 0.0F;
    public final MinecraftServer server = new MinecraftServer();
    public final Minecraft client = Minecraft.getInstance();
    private final Host host;
    private final PrintStream out;
    private final Map<Integer, Entity> mirrored = new HashMap<>();
    private ServerPlayer player;
    private List<String> hud = List.of();
    private String cameraAngles = "";
    private List<String> frameDraws = List.of();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<Integer, Integer> drawn = new HashMap<>();
    private final Map<Integer, Integer> models = new HashMap<>();

    public StandInGame(Host host, PrintStream out) {
        this.host = host;
        this.out = out;
    }

    public ServerPlayer player() {
        return player;
    }

    /** Starts the server on a stone floor, then joins the player and its client. */
    public StandInGame start() {
        host.registerCommands(server.getCommands().getDispatcher());
        for (ServerLevel level : server.getAllLevels()) {
            layFloor(level);
        }
        host.serverStarted(server);
        host.buildCreativeTabs();
        client.setConnection(new ClientPacketListener(this::toServer));
        join(new ServerPlayer(server.overworld()), server.overworld(), new Vec3(0.5, 64.0, 0.5));
        host.playerJoined(player);
        return this;
    }

    /** The stone floor at y=63 that every level has, on the server and on the client. */
    private static void layFloor(net.minecraft.world.level.Level level) {
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
            }
        }
    }

    /** The player enters the level at the position, and its client gets a new level and local player. */
    private void join(ServerPlayer joining, ServerLevel level, Vec3 pos) {
        player = joining;
        player.setPos(pos);
        player.connection.setSink(this::toClient);
        level.addFreshEntity(player);
        ClientLevel clientLevel = new ClientLevel();
        layFloor(clientLevel);
        LocalPlayer local = new LocalPlayer(clientLevel);
        local.setId(player.getId());
        local.setUUID(player.getUUID());
        local.setPos(pos);
        // The client is sent what the player holds.
        for (net.minecraft.world.InteractionHand hand : net.minecraft.world.InteractionHand.values()) {
            local.setItemInHand(hand, player.getItemInHand(hand).copy());
        }
        clientLevel.addFreshEntity(local);
        client.level = clientLevel;
        client.player = local;
        mirrored.clear();
        mirrored.put(player.getId(), local);
    }

    /**
     * Only payload and movement packets reach the server here. The game's listener handles every
     * serverbound packet.
     */
    private void toServer(Packet packet) {
        if (packet instanceof ServerboundCustomPayloadPacket custom) {
            Payloads.receiveOnServer(player, custom.payload());
        } else if (packet instanceof ServerboundMovePlayerPacket move) {
            player.connection.handleMovePlayer(move);
        }
    }

    /**
     * Only these packet kinds reach the client, and any other clientbound packet is ignored,
     * unlike in the game.
     */
    private void toClient(Packet packet) {
        if (packet instanceof ClientboundCustomPayloadPacket custom) {
            Payloads.receiveOnClient(custom.payload());
        } else if (packet instanceof net.minecraft.network.protocol.game.ClientboundSoundPacket sound) {
            out.println("[sound] " + sound.sound().location());
        } else if (packet instanceof ClientboundSystemChatPacket chat) {
            out.println("[chat] " + chat.content().getString());
        } else if (packet instanceof ClientboundTeleportEntityPacket teleport && client.level.getEntity(teleport.id()) instanceof Entity copy) {
            copy.moveTo(teleport.position().x, teleport.position().y, teleport.position().z, teleport.yRot(), teleport.xRot());
        } else if (packet instanceof ClientboundSetEntityMotionPacket motion && client.level.getEntity(motion.id()) instanceof Entity copy) {
            copy.setDeltaMovement(motion.motion());
        }
    }

    /** Gives the client a copy of each server entity it has not seen, and brings the others up to date. */
    private void syncEntities() {
        ServerLevel level = player.serverLevel();
        // Copies are built from the server entities themselves rather than from add-entity and
        // entity-data packets. Each entity the level ticks is mirrored, with no tracking range as
        // in the game.
        for (Entity entity : level.entitiesForTicking()) {
            Entity copy = mirrored.get(entity.getId());
            if (copy == null && entity != player) {
                copy = entity.getType().create(client.level);
                if (copy == null) {
                    continue;
                }
                copy.setId(entity.getId());
                copy.setUUID(entity.getUUID());
                copy.moveTo(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
                copy.getEntityData().copyFrom(entity.getEntityData());
                client.level.addFreshEntity(copy);
                mirrored.put(entity.getId(), copy);
                // The tracking event fires once, when the client copy is made, not when the player
                // comes within range as in the game.
                host.startTracking(player, entity);
            } else if (copy != null && entity != player) {
                copy.getEntityData().copyFrom(entity.getEntityData());
                copy.setPos(entity.position());
                copy.setYRot(entity.getYRot());
                copy.setXRot(entity.getXRot());
                copy.setDeltaMovement(entity.getDeltaMovement());
            }
        }
        mirrored.entrySet().removeIf(e -> {
            boolean gone = e.getValue() != client.player && level.getEntity(e.getKey()) == null;
            if (gone) {
                e.getValue().discard();
            }
            return gone;
        });
    }

    /**
     * Server and client advance in one call on the caller's thread, in a fixed order, with no tick
     * rate kept. The game runs its integrated server on its own thread at twenty ticks a second.
     */
    public void tick() {
        for (ServerLevel level : server.getAllLevels()) {
            level.tick();
        }
        host.serverTickEnd(server);
        syncEntities();
        client.level.tick();
        host.clientTickEnd(client);
        Camera camera = client.gameRenderer.getMainCamera();
        camera.setPosition(client.player.getEyePosition());
        // As the game does: the hooked angles turn the camera, their roll turns the pose, then the view bobbing.
        float[] angles = host.cameraAngles(camera, 0.0F, client.player.getYRot(), client.player.getXRot());
        camera.setRotation(angles[0], angles[1]);
        Matrix4f pose = new Matrix4f().rotateZ((float) Math.toRadians(angles[2])).mul(client.gameRenderer.setupCameraPose(0.0F).last().pose());
        org.joml.Vector3f turn = pose.getEulerAnglesYXZ(new org.joml.Vector3f());
        cameraAngles = String.format("camera yaw=%.1f pitch=%.1f roll=%.1f", angles[0] + Math.toDegrees(turn.y), angles[1] + Math.toDegrees(turn.x),
                Math.toDegrees(turn.z));
        client.getMainRenderTarget().clear();
        // The view and projection handed to the loader are identity matrices, not the camera's
        // matrices as in the game.
        host.renderFrame(camera, new Matrix4f(), new Matrix4f(), DELTA);
        frameDraws = client.getMainRenderTarget().drawn();
        // The GUI has a fixed size of 320 by 240, rather than one sized to the window and the GUI
        // scale.
        net.minecraft.client.gui.GuiGraphics graphics = new net.minecraft.client.gui.GuiGraphics(320, 240);
        host.renderHud(graphics, DELTA);
        hud = graphics.drawn();
        drawEntities();
    }

    /** Draws each client entity through the renderer registered for its type, counting the vertices it emits. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void drawEntities() {
        drawn.clear();
        models.clear();
        for (Entity entity : client.level.entitiesForTicking()) {
            EntityRendererProvider provider = EntityRenderers.PROVIDERS.get(entity.getType());
            if (provider != null) {
                net.minecraft.client.renderer.MultiBufferSource.BufferSource buffers = new net.minecraft.client.renderer.MultiBufferSource.BufferSource();
                EntityRenderer renderer = renderers.computeIfAbsent(entity.getType(), type -> provider.create(new EntityRendererProvider.Context()));
                renderer.render(entity, entity.getYRot(), 0.0F, new PoseStack(), buffers, 0xF000F0);
                drawn.put(entity.getId(), buffers.vertices());
            } else if (entity instanceof LivingEntity living) {
                // The game's own living renderer, seen from a third-person camera: the models it submits.
                LivingEntityRenderer renderer = new LivingEntityRenderer(new EntityRendererProvider.Context(), null, 0.5F);
                LivingEntityRenderState state = renderer.createRenderState();
                renderer.extractRenderState(living, state, 0.0F);
                SubmitNodeCollector collector = new SubmitNodeCollector();
                renderer.submit(state, new PoseStack(), collector, null);
                models.put(entity.getId(), collector.submitted());
            }
        }
    }

    /** Runs one console line: a command for the player, or a host verb. Returns false on quit. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "quit", "stop" -> {
                    host.serverStopping(server);
                    return false;
                }
                case "tick" -> {
                    int times = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                    for (int i = 0; i < times; i++) {
                        tick();
                    }
                }
                case "look" -> {
                    player.setYRot(Float.parseFloat(words[1]));
                    player.setXRot(Float.parseFloat(words[2]));
                    client.player.setYRot(player.getYRot());
                    client.player.setXRot(player.getXRot());
                }
                case "walk" -> {
                    Vec3 step = new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                    client.player.setDeltaMovement(step);
                    client.player.move(MoverType.SELF, step);
                    client.getConnection().send(new ServerboundMovePlayerPacket(true, client.player.getX(), client.player.getY(), client.player.getZ(),
                            client.player.onGround()));
                }
                case "tp" -> {
                    player.connection.teleport(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), player.getYRot(),
                            player.getXRot());
                }
                // The block is set on both sides directly, with no block update packet sent to the
                // client as the game sends.
                case "block" -> {
                    Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(words[4]));
                    player.serverLevel().setBlockAndUpdate(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])),
                            block.defaultBlockState());
                    client.level.setBlockAndUpdate(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])),
                            block.defaultBlockState());
                }
                case "summon" -> {
                    EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(words[1]));
                    Entity entity = type.create(player.serverLevel());
                    entity.setPos(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                    player.serverLevel().addFreshEntity(entity);
                    syncEntities();
                    out.println("Summoned " + entity.getUUID());
                }
                case "effect" -> {
                    var effect = BuiltInRegistries.MOB_EFFECT.getOrThrow(net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.MOB_EFFECT,
                            Identifier.parse(words[1])));
                    player.addEffect(new MobEffectInstance(effect, Integer.parseInt(words[2]) * 20, words.length > 3 ? Integer.parseInt(words[3]) : 0));
                }
                case "respawn" -> {
                    ServerPlayer old = player;
                    // The new player takes only the old UUID and the fixed start position. The
                    // game's respawn copies data from the old player and uses its respawn point.
                    old.remove(Entity.RemovalReason.DISCARDED);
                    join(new ServerPlayer(old.serverLevel()), old.serverLevel(), new Vec3(0.5, 64.0, 0.5));
                    client.player.setUUID(old.getUUID());
                    player.setUUID(old.getUUID());
                    host.playerRespawned(old, player);
                }
                case "rejoin" -> {
                    // The player leaves with its data saved, and comes back as a new player loaded from it.
                    ServerPlayer old = player;
                    CompoundTag saved = old.saveWithoutId(new CompoundTag());
                    old.remove(Entity.RemovalReason.DISCARDED);
                    ServerPlayer joining = new ServerPlayer(old.serverLevel());
                    joining.load(saved);
                    join(joining, old.serverLevel(), joining.position());
                    host.playerJoined(player);
                }
                case "dimension" -> {
                    // The same player moves to the other level; its client gets a new level and local player.
                    ServerLevel origin = player.serverLevel();
                    ServerLevel destination = server.getLevel(words[1]);
                    player.remove(Entity.RemovalReason.CHANGED_DIMENSION);
                    player.unsetRemoved();
                    join(player, destination, player.position());
                    host.playerChangedWorld(player, origin, destination);
                }
                case "state" -> printState();
                case "hold" -> {
                    net.minecraft.world.InteractionHand hand = words.length > 2 && words[2].equals("offhand") ? net.minecraft.world.InteractionHand.OFF_HAND
                            : net.minecraft.world.InteractionHand.MAIN_HAND;
                    net.minecraft.world.item.Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(words[1]));
                    // Both sides' hands are set directly here, where the game syncs the inventory
                    // slot by packet.
                    player.setItemInHand(hand, new net.minecraft.world.item.ItemStack(item));
                    client.player.setItemInHand(hand, new net.minecraft.world.item.ItemStack(item));
                }
                case "use" -> {
                    // The item is used on the client copy and then on the server player, each with
                    // its own stack and no use packet between them.
                    client.player.getMainHandItem().use(client.level, client.player, net.minecraft.world.InteractionHand.MAIN_HAND);
                    player.getMainHandItem().use(player.serverLevel(), player, net.minecraft.world.InteractionHand.MAIN_HAND);
                }
                case "attack" -> attack();
                case "key" -> {
                    boolean down = words[2].equals("down");
                    net.minecraft.client.KeyMapping mapping = net.minecraft.client.KeyMapping.byName(words[1]);
                    if (mapping != null) {
                        mapping.setDown(down);
                    } else {
                        net.minecraft.client.KeyMapping.set(com.mojang.blaze3d.platform.InputConstants.getKey(words[1]), down);
                    }
                }
                case "screen" -> client.gui.setScreen(words[1].equals("open") ? "screen" : null);
                case "craft" -> craft();
                default -> {
                    if (line.startsWith("/")) {
                        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
                    } else {
                        out.println("Unknown verb: " + words[0]);
                    }
                }
            }
        } catch (RuntimeException e) {
            out.println("Error: " + e);
        }
        return true;
    }

    /** A left click on what the player looks at within reach: the nearest entity, else a block. */
    private void attack() {
        Vec3 eye = player.getEyePosition();
        // Reach is a fixed 4.5 blocks for entities and blocks alike. The game reads the player's
        // block and entity interaction range attributes, which differ.
        Vec3 reach = eye.add(player.getLookAngle().scale(4.5));
        net.minecraft.world.phys.BlockHitResult block = player.serverLevel().clip(new net.minecraft.world.level.ClipContext(eye, reach,
                net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, player));
        Entity target = null;
        double nearest = block.getLocation().distanceToSqr(eye);
        for (Entity entity : player.serverLevel().getEntities(player, new net.minecraft.world.phys.AABB(eye, reach).inflate(1.0), Entity::isPickable)) {
            var hit = entity.getBoundingBox().clip(eye, reach);
            if (hit.isPresent() && hit.get().distanceToSqr(eye) < nearest) {
                target = entity;
                nearest = hit.get().distanceToSqr(eye);
            }
        }
        if (target != null) {
            if (host.attackEntity(player, target)) {
                player.attack(target);
            }
        } else if (block.getType() == net.minecraft.world.phys.HitResult.Type.BLOCK && host.attackBlock(player, block.getBlockPos(), block.getDirection())) {
            // One click removes the block at once, with no breaking progress and no drops, where
            // mining in survival takes time.
            player.serverLevel().removeBlock(block.getBlockPos(), false);
            client.level.removeBlock(block.getBlockPos(), false);
        }
    }

    /** Crafts the stacks in the player's hands into what a recipe makes of them, into the main hand. */
    private void craft() {
        var input = net.minecraft.world.item.crafting.CraftingInput.of(List.of(player.getMainHandItem(), player.getOffhandItem()));
        java.util.Set<String> namespaces = new java.util.TreeSet<>();
        BuiltInRegistries.RECIPE_SERIALIZER.keySet().forEach(id -> namespaces.add(id.getNamespace()));
        for (String namespace : namespaces) {
            try {
                var result = new net.minecraft.world.item.crafting.RecipeManager(namespace).craft(input, player.level());
                if (result.isPresent()) {
                    // Both hand stacks are replaced whole. The game's crafting takes one item from
                    // each ingredient slot and leaves any remainders.
                    player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, result.get());
                    player.setItemInHand(net.minecraft.world.InteractionHand.OFF_HAND, net.minecraft.world.item.ItemStack.EMPTY);
                    out.println("Crafted " + result.get());
                    return;
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        out.println("No recipe matches");
    }

    private void printState() {
        List<String> lines = new ArrayList<>();
        for (Entity entity : player.serverLevel().entitiesForTicking()) {
            StringBuilder sb = new StringBuilder();
            sb.append(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType())).append(' ').append(entity.getUUID())
                    .append(String.format(" pos=(%.2f, %.2f, %.2f)", entity.getX(), entity.getY(), entity.getZ()))
                    .append(String.format(" motion=(%.2f, %.2f, %.2f)", entity.getDeltaMovement().x, entity.getDeltaMovement().y, entity.getDeltaMovement().z));
            Object gravity = call(entity, "anthology$getGravityDirection");
            if (gravity != null) {
                sb.append(" gravity=").append(gravity).append(Boolean.TRUE.equals(call(entity, "anthology$isGravityForced")) ? " (forced)" : "");
            }
            Object rate = call(entity, "anthology$getTimeDilationRate");
            if (rate != null) {
                sb.append(" rate=").append(rate);
            }
            if (entity instanceof LivingEntity living && !living.getActiveEffects().isEmpty()) {
                sb.append(" effects=").append(living.getActiveEffects().stream().map(i -> i.getEffect() + "x" + i.getAmplifier() + ":" + i.getDuration()).toList());
            }
            if (drawn.containsKey(entity.getId())) {
                sb.append(" drawn=").append(drawn.get(entity.getId()));
            }
            if (models.containsKey(entity.getId())) {
                sb.append(" models=").append(models.get(entity.getId()));
            }
            Object link = call(entity, "getLinkedPortalId");
            if (link != null) {
                sb.append(" linked=").append(link);
            }
            lines.add(sb.toString());
        }
        lines.forEach(out::println);
        if (!cameraAngles.isEmpty()) {
            out.println(cameraAngles);
        }
        frameDraws.forEach(draw -> out.println("frame " + draw));
        out.println("fov=" + client.options.fov().get());
        hud.forEach(line -> out.println("HUD " + line));
    }

    /** What an entity exposes under that name, if it does. */
    private static Object call(Entity entity, String method) {
        try {
            Method m = entity.getClass().getMethod(method);
            return m.invoke(entity);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Reads console lines until the input ends or a quit. */
    public void console(BufferedReader in) throws IOException {
        String line;
        while ((line = in.readLine()) != null && run(line)) {
            out.flush();
        }
        out.flush();
    }
}
