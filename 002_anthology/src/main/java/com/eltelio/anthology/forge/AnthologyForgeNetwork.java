/*
 * Carries AnthologyNetwork's platform-neutral payloads over a single Forge SimpleChannel. init
 * installs a Sender that wraps each payload in a record for its direction. registerMessages
 * registers those records with a codec that writes the payload's type id ahead of its body and
 * reads it back to find the decoder. Received messages are handed to the registered handler on the
 * main thread. Sending needs init first, and encoding or decoding needs registerMessages first.
 */
package com.eltelio.anthology.forge;

import com.eltelio.anthology.Anthology;
import com.eltelio.anthology.network.AnthologyNetwork;
import com.eltelio.anthology.network.CustomPacketPayload;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Forge adapter for Anthology's platform-neutral network payloads. */
public final class AnthologyForgeNetwork {
    /**
     * Both sides accept only the exact string "1", so a peer announcing any other version is not
     * accepted on this channel.
     */
    private static final String PROTOCOL_VERSION = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(Anthology.id("main"))
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .clientAcceptedVersions(PROTOCOL_VERSION::equals)
            .serverAcceptedVersions(PROTOCOL_VERSION::equals)
            .simpleChannel();
    /**
     * Together with the synchronized method, this flag makes the registration body run once, so
     * discriminators 0 and 1 are never registered twice.
     */
    private static boolean registered;

    private AnthologyForgeNetwork() {}

    static void init() {
        // Clientbound sends wrap the payload in ClientboundMessage and serverbound sends in
        // ServerboundMessage, so the channel picks the codec and direction by record class.
        AnthologyNetwork.setSender(new AnthologyNetwork.Sender() {
            @Override
            public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientboundMessage(payload));
            }

            @Override
            public void sendToTrackingAndSelf(Entity entity, CustomPacketPayload payload) {
                // Reaches every player tracking the entity and, when the entity is a player, that
                // player too.
                CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), new ClientboundMessage(payload));
            }

            @Override
            public void sendToServer(CustomPacketPayload payload) {
                CHANNEL.sendToServer(new ServerboundMessage(payload));
            }
        });
    }

    static synchronized void registerMessages() {
        if (registered) {
            return;
        }
        registered = true;
        // Discriminator 0 is clientbound and 1 is serverbound, and both use the same writer. Each
        // direction Optional ties the message to one way of travel.
        CHANNEL.registerMessage(
                0,
                ClientboundMessage.class,
                (message, buffer) -> write(message.payload(), buffer),
                AnthologyForgeNetwork::readClientbound,
                AnthologyForgeNetwork::handleClientbound,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        CHANNEL.registerMessage(
                1,
                ServerboundMessage.class,
                (message, buffer) -> write(message.payload(), buffer),
                AnthologyForgeNetwork::readServerbound,
                AnthologyForgeNetwork::handleServerbound,
                Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
    }

    /**
     * Wire layout is the type id, then the body from AnthologyNetwork.encode. Both readers read
     * the id first, so this order must match them.
     */
    private static void write(CustomPacketPayload payload, FriendlyByteBuf buffer) {
        buffer.m_130085_(payload.type().id());
        AnthologyNetwork.encode(payload, buffer);
    }

    /**
     * An unknown id throws instead of returning, so decoding fails before the rest of the buffer
     * is read with no decoder.
     */
    private static ClientboundMessage readClientbound(FriendlyByteBuf buffer) {
        ResourceLocation id = buffer.m_130281_();
        AnthologyNetwork.ClientboundPayload<?> entry = AnthologyNetwork.clientbound(id);
        if (entry == null) {
            throw new IllegalStateException("Unknown Anthology clientbound payload " + id);
        }
        return new ClientboundMessage(entry.decode(buffer));
    }

    private static ServerboundMessage readServerbound(FriendlyByteBuf buffer) {
        ResourceLocation id = buffer.m_130281_();
        AnthologyNetwork.ServerboundPayload<?> entry = AnthologyNetwork.serverbound(id);
        if (entry == null) {
            throw new IllegalStateException("Unknown Anthology serverbound payload " + id);
        }
        return new ServerboundMessage(entry.decode(buffer));
    }

    /**
     * enqueueWork moves handling to the main thread. DistExecutor runs the handler only on the
     * physical client, so AnthologyForgeClientNetwork never loads on a server. The packet is
     * marked handled at once, although the work runs later.
     */
    private static void handleClientbound(ClientboundMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                AnthologyForgeClientNetwork.handle(message.payload())));
        context.setPacketHandled(true);
    }

    private static void handleServerbound(ServerboundMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();
        // Resolves the handler again from the payload's type id. The message is dropped without
        // error when there is no sending player or no handler; otherwise it runs on the main
        // thread with that player.
        AnthologyNetwork.ServerboundPayload<?> entry = AnthologyNetwork.serverbound(message.payload().type().id());
        if (player != null && entry != null) {
            context.enqueueWork(() -> entry.handle(message.payload(), player));
        }
        context.setPacketHandled(true);
    }

    /** Forge wrapper for a payload sent to the client. */
    public record ClientboundMessage(CustomPacketPayload payload) {}

    /** Forge wrapper for a payload sent to the server. */
    public record ServerboundMessage(CustomPacketPayload payload) {}
}
