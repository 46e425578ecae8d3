/*
 * Registers the clientbound gravity_state payload and sends it to one player, or to everyone
 * tracking an entity plus the entity itself. Payload.of snapshots the entity's six gravity fields
 * on the server, and the codec writes them in a fixed order. The client handler finds the entity
 * by network id in the receiving player's level and applies the snapshot through
 * GravityApi.applySyncedState.
 */
package com.eltelio.anthology.gravity;

import com.eltelio.anthology.Anthology;
import com.eltelio.anthology.network.AnthologyNetwork;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Sends an entity's gravity state to clients, which apply it to their copy of the entity. */
public final class GravitySync {
    private GravitySync() {
    }

    public static void register() {
        AnthologyNetwork.registerClientbound(Payload.TYPE, Payload.STREAM_CODEC, (payload, player) -> {
            // An id that the client level does not know drops the payload without effect.
            Entity entity = player.level().getEntity(payload.entityId());
            if (entity != null) {
                GravityApi.applySyncedState(entity, payload.direction(), payload.prevDirection(), payload.forced(), payload.duration(),
                        payload.remaining());
            }
        });
    }

    public static void syncToPlayer(ServerPlayer player, Entity entity) {
        AnthologyNetwork.sendToPlayer(player, Payload.of(entity));
    }

    public static void syncToTrackingAndSelf(Entity entity) {
        // Snapshots the entity once and sends the same payload to each viewer and to the entity
        // itself.
        AnthologyNetwork.sendToTrackingAndSelf(entity, Payload.of(entity));
    }

    public record Payload(int entityId, GravityDirection direction, GravityDirection prevDirection, boolean forced, int duration,
            int remaining) implements CustomPacketPayload {
        public static final Type<Payload> TYPE = new Type<>(Anthology.id("gravity_state"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Payload> STREAM_CODEC = StreamCodec.ofMember(Payload::write, Payload::read);

        static Payload of(Entity entity) {
            return new Payload(entity.getId(), GravityApi.getGravityDirection(entity), GravityApi.getPrevGravityDirection(entity),
                    GravityApi.isGravityForced(entity), GravityApi.getTransitionDuration(entity), GravityApi.getTransitionRemaining(entity));
        }

        private static Payload read(RegistryFriendlyByteBuf buf) {
            // Directions travel as ordinal bytes, so reordering GravityDirection changes the wire
            // format; a byte outside 0..1 throws here.
            return new Payload(buf.readInt(), GravityDirection.values()[buf.readByte()], GravityDirection.values()[buf.readByte()],
                    buf.readBoolean(), buf.readInt(), buf.readInt());
        }

        /**
         * Six fields in read's order: int, byte, byte, boolean, int, int, which is 4+1+1+1+4+4 =
         * 15 bytes.
         */
        private void write(RegistryFriendlyByteBuf buf) {
            buf.writeInt(entityId);
            buf.writeByte(direction.ordinal());
            buf.writeByte(prevDirection.ordinal());
            buf.writeBoolean(forced);
            buf.writeInt(duration);
            buf.writeInt(remaining);
        }

        @Override
        public Type<Payload> type() {
            return TYPE;
        }
    }
}
