package com.eltelio.anthology.portal.client;

import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.portal.PortalEntity;
import com.eltelio.anthology.portal.PortalTransforms;
import com.eltelio.anthology.portal.PortalTransitMath;
import com.eltelio.anthology.portal.PortalTransitPayload;

import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2817;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_746;

/** Applies a client-predicted portal crossing and tells the server which portal was crossed. */
public final class PortalClientTransit {
	/**
	 * World time of the last applied crossing plus the teleport cooldown; shared by every call,
	 * since only the local player is handled.
	 */
	private static long cooldownUntil;

	private PortalClientTransit() {}

	/** Called after the local player's movement is resolved. */
	public static void afterLocalMove(class_746 player, class_238 from, class_243 delta) {
		if (player.method_37908() == null || !player.method_5805() || player.method_5765() || player.method_7325()) {
			return;
		}
		long time = player.method_37908().method_8510();
		// Skip only while within the cooldown before the deadline. If the clock jumps back, e.g.
		// cooldownUntil 103 and time 50, the gap exceeds 3 and crossings are checked again instead
		// of stalling.
		if (time < cooldownUntil && cooldownUntil - time <= PortalEntity.TELEPORT_COOLDOWN_TICKS) {
			return;
		}
		class_238 end = player.method_5829();
		// Both the delta and the box-centre shift are below tiny thresholds, so there is no
		// movement that could cross a portal.
		if (delta.method_1027() <= 1.0e-12 && from.method_1005().method_1025(end.method_1005()) <= 1.0e-10) {
			return;
		}
		class_634 listener = class_310.method_1551().method_1562();
		if (listener == null) {
			return;
		}
		// Crossing tests run in world space, so under inverted gravity the delta is converted
		// first. The payload below still carries the raw delta.
		class_243 worldDelta = GravityApi.isGravityInverted(player) ? PortalTransitMath.entityVelocityToWorld(player, delta)
				: delta;
		// The search region spans both boxes and the world delta, with a margin of 1.
		for (PortalEntity portal : PortalEntity.findPortalsNearBounds(player.method_37908(),
				from.method_991(end).method_18804(worldDelta).method_1014(1.0))) {
			PortalEntity destination = portal.getLinkedPortal();
			if (destination == null || !destination.method_5805() || portal.resolveCrossing(player, from, end, worldDelta) == null) {
				continue;
			}
			// Captured before apply overwrites the rotation.
			class_243 previousLook = player.method_5720();
			// The server is told before any local state changes, using the pre-move position.
			listener.method_52787(new class_2817(new PortalTransitPayload(portal.method_5628(),
					PortalTransitMath.entityPosition(from, player), player.method_19538(), delta)));
			PortalEntity.PortalTransit transit = portal.computeTransit(player, destination, end, delta, previousLook);
			class_243 rollLook = GravityApi.isGravityInverted(player)
					? PortalTransitMath.entityVelocityToWorld(player, previousLook) : previousLook;
			PortalRollClientState.onTransit(portal, destination, rollLook);
			apply(player, transit);
			cooldownUntil = time + PortalEntity.TELEPORT_COOLDOWN_TICKS;
			// Only the first crossed portal in a move is applied.
			break;
		}
	}

	/** Moves the player to the exit, resetting interpolation so the jump is not smoothed. */
	private static void apply(class_746 player, PortalEntity.PortalTransit transit) {
		class_243 position = transit.position();
		float yaw = PortalTransforms.yawFromLook(transit.look());
		float pitch = PortalTransforms.pitchFromLook(transit.look());
		player.method_5814(position.field_1352, position.field_1351, position.field_1350);
		player.field_6014 = position.field_1352;
		player.field_6036 = position.field_1351;
		player.field_5969 = position.field_1350;
		player.field_6038 = position.field_1352;
		player.field_5971 = position.field_1351;
		player.field_5989 = position.field_1350;
		player.method_36456(yaw);
		player.method_36457(pitch);
		player.field_5982 = yaw;
		player.field_6004 = pitch;
		player.method_5847(yaw);
		player.field_6259 = yaw;
		player.method_5636(yaw);
		player.field_6220 = yaw;
		player.method_18799(transit.velocity());
		class_243 fallVelocity = PortalTransitMath.entityVelocityToWorld(player, transit.velocity());
		player.field_6017 = PortalTransitMath.exitFallDistance(player.field_6017, fallVelocity, player);
		player.method_24830(false);
		player.field_5976 = false;
		player.field_5992 = false;
		player.field_36331 = false;
		player.method_51850(PortalEntity.TELEPORT_COOLDOWN_TICKS);
	}
}
