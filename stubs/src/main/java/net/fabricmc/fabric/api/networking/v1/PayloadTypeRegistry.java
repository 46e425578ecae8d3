// Stand-in for Fabric API's PayloadTypeRegistry, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import standin.game.Payloads;

/** The payload types of each direction, with their codecs. */
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry(true);
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry(false);
    private final boolean clientbound;

    private PayloadTypeRegistry(boolean clientbound) {
        this.clientbound = clientbound;
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry clientboundPlay() {
        return S2C;
    }

    public static PayloadTypeRegistry serverboundPlay() {
        return C2S;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        Payloads.registerType(clientbound, type, codec);
    }
}
