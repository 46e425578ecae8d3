// Stand-in for the game's custom payload channel: the types the loaders registered, their codecs
// and receivers. Each payload crosses as bytes, through the codec of its type.
package standin.game;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class Payloads {
    private static final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ?>> CLIENTBOUND = new HashMap<>();
    private static final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ?>> SERVERBOUND = new HashMap<>();
    private static final Map<Identifier, BiConsumer<CustomPacketPayload, ServerPlayer>> SERVER_RECEIVERS = new HashMap<>();
    private static final Map<Identifier, Consumer<CustomPacketPayload>> CLIENT_RECEIVERS = new HashMap<>();

    private Payloads() {
    }

    public static <T extends CustomPacketPayload> void registerType(boolean clientbound, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        (clientbound ? CLIENTBOUND : SERVERBOUND).put(type.id(), codec);
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void onServer(CustomPacketPayload.Type<T> type, BiConsumer<T, ServerPlayer> receiver) {
        SERVER_RECEIVERS.put(type.id(), (BiConsumer<CustomPacketPayload, ServerPlayer>) receiver);
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void onClient(CustomPacketPayload.Type<T> type, Consumer<T> receiver) {
        CLIENT_RECEIVERS.put(type.id(), (Consumer<CustomPacketPayload>) receiver);
    }

    public static void sendToClient(ServerPlayer player, CustomPacketPayload payload) {
        player.connection.send(new ClientboundCustomPayloadPacket(payload));
    }

    /** The payload written and read back through its type's codec; an unregistered type cannot be sent. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static CustomPacketPayload transfer(boolean clientbound, CustomPacketPayload payload) {
        StreamCodec codec = (clientbound ? CLIENTBOUND : SERVERBOUND).get(payload.type().id());
        if (codec == null) {
            throw new IllegalStateException("Unregistered " + (clientbound ? "clientbound" : "serverbound") + " payload " + payload.type().id());
        }
        // The buffer is given null for registry access, where the game's play connection gives its
        // registries.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), null);
        codec.encode(buf, payload);
        return (CustomPacketPayload) codec.decode(buf);
    }

    static void receiveOnServer(ServerPlayer player, CustomPacketPayload payload) {
        BiConsumer<CustomPacketPayload, ServerPlayer> receiver = SERVER_RECEIVERS.get(payload.type().id());
        if (receiver != null) {
            receiver.accept(transfer(false, payload), player);
        }
    }

    /**
     * The codec round trip and the receiver both run on the calling thread. In the game, a network
     * thread decodes the packet first.
     */
    static void receiveOnClient(CustomPacketPayload payload) {
        Consumer<CustomPacketPayload> receiver = CLIENT_RECEIVERS.get(payload.type().id());
        CustomPacketPayload received = transfer(true, payload);
        if (receiver != null) {
            receiver.accept(received);
        }
    }
}
