/*
 * Wraps the server handler's handleMovePlayer so a player's claimed move can cross portals. HEAD
 * records the player's box and position only if method_18854 passes, the packet's method_36171 is
 * true, the level has portals and no awaitingPositionFromClient teleport is pending. RETURN turns
 * the packet coordinates into a movement from that start position and passes it, with the start
 * box, to PortalEntity.teleportPlayerAfterMovementPacket. The two fields carry state from HEAD to
 * RETURN and are cleared every time RETURN runs.
 */
package com.eltelio.anthology.mixins.portal;

import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.portal.PortalRegistry;

import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2828;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public abstract class PlayerMovePacketPortalMixin {
    /**
     * Ceiling on the squared length of a claimed move: 100 rules out moves of 10 blocks or more.
     */
    @Unique
    private static final double MAX_CLAIMED_MOVEMENT_SQR = 100.0D;

    @Unique
    private class_238 anthology$portalMoveStartBox;

    @Unique
    private class_243 anthology$portalMoveStartPosition;

    @Inject(method = "handleMovePlayer", at = @At("HEAD"))
    private void anthology$capturePortalMoveStart(class_2828 packet, CallbackInfo ci) {
        class_3222 player = ((class_3244) (Object) this).field_14140;
        // This early return leaves the fields as they are; they are still null because the RETURN
        // hook clears them on every call.
        if (player.method_5682() == null || !player.method_5682().method_18854()) {
            return;
        }

        this.anthology$portalMoveStartBox = null;
        this.anthology$portalMoveStartPosition = null;
        if (!packet.method_36171() || !PortalRegistry.hasAny(player.method_37908())) {
            return;
        }

        ServerGamePacketListenerTeleportAccessor listener = (ServerGamePacketListenerTeleportAccessor) this;
        // While a server teleport is still waiting for the client, no crossing is recorded.
        if (listener.anthology$getAwaitingPositionFromClient() != null) {
            return;
        }

        this.anthology$portalMoveStartBox = player.method_5829();
        this.anthology$portalMoveStartPosition = player.method_19538();
    }

    @Inject(method = "handleMovePlayer", at = @At("RETURN"))
    private void anthology$teleportPlayerOnPortalCrossing(class_2828 packet, CallbackInfo ci) {
        class_238 startBox = this.anthology$portalMoveStartBox;
        class_243 startPosition = this.anthology$portalMoveStartPosition;
        this.anthology$portalMoveStartBox = null;
        this.anthology$portalMoveStartPosition = null;
        if (startBox == null || startPosition == null) {
            return;
        }

        class_3222 player = ((class_3244) (Object) this).field_14140;
        // Each packet getter receives the matching start coordinate, and the start is then
        // subtracted, so an axis that yields the value it was given adds zero movement.
        class_243 claimedMovement = new class_243(
                packet.method_12269(startPosition.field_1352),
                packet.method_12268(startPosition.field_1351),
                packet.method_12274(startPosition.field_1350)
        ).method_1020(startPosition);
        double lengthSqr = claimedMovement.method_1027();
        // Skips negligible moves (squared length up to 1e-10) and large ones; for example (6, 0,
        // 8) has squared length 100 and is dropped.
        if (lengthSqr <= 1.0E-10D || lengthSqr >= MAX_CLAIMED_MOVEMENT_SQR) {
            return;
        }

        PortalEntity.teleportPlayerAfterMovementPacket(player, startBox, claimedMovement);
    }
}
