/*
 * Makes a portal entity that carries its geometry and link in synced data, caches a world-space
 * shape built from them, and moves entities that cross it to the linked portal. Three routes feed
 * teleportEntity: the server tick scans for non-player entities, player movement packets and
 * client-reported crossings go through the static entry points, and projectiles are checked at
 * their block hit. The entity routes detect a crossing with resolveCrossing; projectiles use a
 * plane test on the hit point. teleportEntity moves the entity and its passengers together,
 * resyncs tracking, and puts a short cooldown on both portals. Subclasses supply appearance,
 * validity and optional hooks, and store their own data through saveExtra and loadExtra.
 */
package com.eltelio.anthology.portal;

import com.eltelio.anthology.Anthology;
import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.mixins.portal.AbstractArrowAccessor;
import com.eltelio.anthology.mixins.portal.ChunkMapAccessor;
import com.eltelio.anthology.mixins.portal.FallingBlockEntityAccessor;
import com.eltelio.anthology.mixins.portal.ServerEntityAccessor;
import com.eltelio.anthology.mixins.portal.ServerGamePacketListenerTeleportAccessor;
import com.eltelio.anthology.mixins.portal.TrackedEntityAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2743;
import net.minecraft.class_2777;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_5569;

public abstract class PortalEntity extends class_1297 {
    /**
     * Directions are stored as the integer that method_10146 gives and turned back with
     * class_2350.method_10143 in the getters, so the synced value stays a plain integer.
     */
    private static final class_2940<Integer> FACING = class_2945.method_12791(PortalEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> UP_AXIS = class_2945.method_12791(PortalEntity.class, class_2943.field_13327);
    /**
     * A synced copy of linkedPortalId, so the client can read the link; getLinkedPortalId checks
     * it first.
     */
    private static final class_2940<Optional<UUID>> LINKED_PORTAL = class_2945.method_12791(PortalEntity.class, class_2943.field_13313);
    private static final class_2940<Integer> PORTAL_WIDTH = class_2945.method_12791(PortalEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> PORTAL_HEIGHT = class_2945.method_12791(PortalEntity.class, class_2943.field_13327);
    /**
     * A counter that restartOpeningAnimation increments; each side's tick compares it with
     * lastOpeningAnimationId and resets ageTicks on a change, so a restart made on the server also
     * replays the animation on clients.
     */
    private static final class_2940<Integer> OPENING_ANIMATION_ID = class_2945.method_12791(PortalEntity.class, class_2943.field_13327);
    /**
     * The number of ticks getPortalVisualScale takes to go from 0 to 1.
     */
    public static final int OPEN_TICKS = 5;
    /**
     * Written into both portals' teleportCooldowns and into the entity's own counter; a map entry
     * set to 3 counts 2, 1, 0 and is removed on the fourth decrement pass, so it blocks that
     * entity for four ticks of that portal.
     */
    public static final int TELEPORT_COOLDOWN_TICKS = 3;
    // System property; when true, portal traversal decisions are logged at DEBUG on the server.
    private static final String DEBUG_TRAVERSAL_PROPERTY = "anthology.portal.debugTraversal";
    /**
     * The largest shift of the insides box along the normal in getPortalInsides(entity).
     */
    private static final double PORTAL_INSIDE_SHIFT = 0.05;
    /**
     * The half thickness of the portal volume, passed to every PortalShape this class builds.
     */
    private static final double HALF_DEPTH = 0.35;
    /**
     * Squared limits for client transit checks: 1.0 means the reported start must lie within one
     * block of the server position, and 100.0 caps the movement and the velocity at a length of
     * 10.
     */
    private static final double MAX_CLIENT_TRANSIT_START_ERROR_SQR = 1.0;
    private static final double MAX_CLIENT_TRANSIT_MOVEMENT_SQR = 100.0;
    /**
     * How far a projectile hit point may lie from the portal plane, in local depth, and still pass
     * through.
     */
    private static final double PROJECTILE_PLANE_TOLERANCE = 0.1;

    /**
     * Keys are entity UUIDs and values are the ticks left. applyTeleportCooldown writes to both
     * the source and the destination, but only this portal's server tick decrements this map.
     */
    private final Map<UUID, Integer> teleportCooldowns = new HashMap<>();
    /**
     * The server-side link. It is saved to the tag, and findLinkedPortal and teleportAfterMovement
     * read only this field, not the synced copy.
     */
    private UUID linkedPortalId;
    /**
     * Ticks since the opening animation last restarted. It drives the visual scale, the ambient
     * sound interval and the throttling of the debug log.
     */
    private int ageTicks;
    private int lastOpeningAnimationId;
    /**
     * The level time when the link was made, truncated to int; it is saved and restored with the
     * link.
     */
    private int pairTime;
    /**
     * The last shape built, plus the inputs it was built from; getWorldPortalShape rebuilds the
     * shape whenever any of these inputs differ.
     */
    private PortalShape cachedShape;
    private class_243 cachedShapePosition;
    private int cachedShapeFacing;
    private int cachedShapeUpAxis;
    private int cachedShapeWidth;
    private int cachedShapeHeight;

    protected PortalEntity(class_1299<? extends PortalEntity> entityType, class_1937 level) {
        super(entityType, level);
        this.method_5684(true);
        this.field_5960 = true;
        this.field_5985 = true;
    }

    public abstract PortalAppearance appearance();

    /**
     * When this returns false, the server tick removes the portal with the same call dispel uses
     * and does nothing else that tick.
     */
    protected abstract boolean isStillValid(class_3218 level);

    /**
     * Returning true ends the server tick before the link lookup, the ambient sound and the
     * teleport scan, so a subclass can hold the portal closed for a tick.
     */
    protected boolean tickBeforeTransit(class_3218 level) {
        return false;
    }

    /**
     * The only per-tick hook on the client; the client tick returns right after calling it.
     */
    protected void clientTick() {
    }

    public boolean hasCustomView() {
        return false;
    }

    protected PortalSounds sounds() {
        return PortalSounds.NONE;
    }

    protected float ambientPitch() {
        return 1.0f;
    }

    /**
     * Both exit speed bounds go to PortalTransitMath.exitVelocity in computeTransit; subclasses
     * can override them to replace the global settings.
     */
    protected double minFloorExitSpeed() {
        return PortalHooks.settings().minFloorExitSpeed();
    }

    protected double maxExitSpeed() {
        return PortalHooks.settings().maxExitSpeed();
    }

    /**
     * The default lets through any entity that PortalHooks does not exclude. It is checked by the
     * tick scan, by the movement path through canTeleportEntity, by client transits and by
     * projectiles.
     */
    public boolean canTransit(class_1297 entity) {
        return !PortalHooks.isTransitExcluded(entity);
    }

    protected void saveExtra(class_2487 tag) {
    }

    protected void loadExtra(class_2487 tag) {
    }

    /**
     * Registers the synced values with their defaults: width 1, height 2, no link and animation id
     * 0, with the facing and up axis set to fixed directions.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(FACING, class_2350.field_11043.method_10146());
        builder.method_56912(UP_AXIS, class_2350.field_11036.method_10146());
        builder.method_56912(LINKED_PORTAL, Optional.empty());
        builder.method_56912(PORTAL_WIDTH, 1);
        builder.method_56912(PORTAL_HEIGHT, 2);
        builder.method_56912(OPENING_ANIMATION_ID, 0);
    }

    /**
     * Only the synced values change here, and the shape cache picks them up on its next read.
     * Width and height are not clamped here, unlike on load, where they are clamped to 1..16 and
     * 2..16.
     */
    protected void setGeometry(class_2350 facing, class_2350 upAxis, int width, int height) {
        this.field_6011.method_12778(FACING, facing.method_10146());
        this.field_6011.method_12778(UP_AXIS, upAxis.method_10146());
        this.field_6011.method_12778(PORTAL_WIDTH, width);
        this.field_6011.method_12778(PORTAL_HEIGHT, height);
    }

    /**
     * The link goes one way only: the other portal has to be linked back separately before
     * entities can travel from it to this one.
     */
    public void linkTo(PortalEntity other) {
        this.linkedPortalId = other.method_5667();
        this.field_6011.method_12778(LINKED_PORTAL, Optional.of(other.method_5667()));
        this.pairTime = (int) this.method_37908().method_8510();
    }

    /**
     * A null id clears the synced link through Optional.ofNullable and leaves pairTime set to the
     * given value.
     */
    public void restorePair(UUID linkedPortalId, int pairTime) {
        this.linkedPortalId = linkedPortalId;
        this.field_6011.method_12778(LINKED_PORTAL, Optional.ofNullable(linkedPortalId));
        this.pairTime = pairTime;
    }

    /**
     * pairTime is left unchanged, so it keeps the time of the last pairing.
     */
    protected void clearLink() {
        this.linkedPortalId = null;
        this.field_6011.method_12778(LINKED_PORTAL, Optional.empty());
    }

    public class_2350 getFacingDirection() {
        return class_2350.method_10143(this.field_6011.method_12789(FACING));
    }

    public class_2350 getUpAxis() {
        return class_2350.method_10143(this.field_6011.method_12789(UP_AXIS));
    }

    /**
     * On the client the private field is not set by the code shown here, so the synced value
     * decides there; the field is only a fallback when the synced value is empty.
     */
    public UUID getLinkedPortalId() {
        return this.field_6011.method_12789(LINKED_PORTAL).orElse(this.linkedPortalId);
    }

    public int getPortalWidth() {
        return this.field_6011.method_12789(PORTAL_WIDTH);
    }

    public int getPortalHeight() {
        return this.field_6011.method_12789(PORTAL_HEIGHT);
    }

    public int getAgeTicks() {
        return this.ageTicks;
    }

    public int getPairTime() {
        return this.pairTime;
    }

    public void restartOpeningAnimation() {
        int animationId = this.field_6011.method_12789(OPENING_ANIMATION_ID) + 1;
        this.field_6011.method_12778(OPENING_ANIMATION_ID, animationId);
        this.lastOpeningAnimationId = animationId;
        this.ageTicks = 0;
    }

    public boolean canBeDispelled() {
        return true;
    }

    public void dispel() {
        this.method_31472();
    }

    /**
     * On a server level it looks the UUID up and rejects a portal that is already removed; on the
     * client it goes through PortalRegistry, because the UUID lookup is only done on a server
     * level.
     */
    public PortalEntity getLinkedPortal() {
        UUID linkedId = getLinkedPortalId();
        if (linkedId == null) {
            return null;
        }
        if (this.method_37908() instanceof class_3218 serverLevel) {
            return serverLevel.method_14190(linkedId) instanceof PortalEntity portal && !portal.method_31481() ? portal : null;
        }
        return PortalRegistry.find(this.method_37908(), linkedId);
    }

    /**
     * Unlike getLinkedPortal, this does not check whether the portal is removed; every caller in
     * this class checks the result with method_5805 before using it.
     */
    public PortalEntity findLinkedPortal(class_3218 level) {
        if (this.linkedPortalId == null) {
            return null;
        }
        return level.method_14190(this.linkedPortalId) instanceof PortalEntity portal ? portal : null;
    }

    public class_243 getNormalVec() {
        return class_243.method_24954(getFacingDirection().method_10163());
    }

    public class_243 getUpVec() {
        return class_243.method_24954(getUpAxis().method_10163());
    }

    /**
     * The cross product of the normal and the up vector; for two perpendicular axis directions it
     * is the unit vector along the third axis, giving the portal's horizontal extent.
     */
    public class_243 getWidthVec() {
        return getNormalVec().method_1036(getUpVec()).method_1029();
    }

    /**
     * The world shape is cached because every collision, crossing and culling query goes through
     * it. The half extents are width/2 and height/2, so the default 1 by 2 portal gives 0.5 and
     * 1.0 with a half depth of 0.35.
     */
    public PortalShape getWorldPortalShape() {
        class_243 position = this.method_19538();
        int facing = this.field_6011.method_12789(FACING);
        int upAxis = this.field_6011.method_12789(UP_AXIS);
        int width = getPortalWidth();
        int height = getPortalHeight();
        PortalShape shape = this.cachedShape;
        // Position is compared with equals, so any change in position, even a tiny one, rebuilds
        // the shape.
        if (shape == null
                || !position.equals(this.cachedShapePosition)
                || facing != this.cachedShapeFacing
                || upAxis != this.cachedShapeUpAxis
                || width != this.cachedShapeWidth
                || height != this.cachedShapeHeight) {
            shape = new PortalShape(position, getNormalVec().method_1029(), getUpVec().method_1029(), getWidthVec().method_1029(), width / 2.0, height / 2.0, HALF_DEPTH);
            this.cachedShape = shape;
            this.cachedShapePosition = position;
            this.cachedShapeFacing = facing;
            this.cachedShapeUpAxis = upAxis;
            this.cachedShapeWidth = width;
            this.cachedShapeHeight = height;
        }
        return shape;
    }

    public class_238 getPlane() {
        return getWorldPortalShape().getPlane();
    }

    public class_238 getFlatPlane() {
        return getWorldPortalShape().getFlatPlane();
    }

    public class_238 getScanRange() {
        return getWorldPortalShape().getScanRange();
    }

    public class_238 getPortalInsides() {
        return getWorldPortalShape().getPortalInsides();
    }

    public class_238 getPortalInsides(class_1297 entity) {
        // The shift is the entity's absolute local depth, capped at 0.05, and is always applied
        // along the positive normal. For example, a depth of -0.02 shifts the box by 0.02, and a
        // depth of 0.3 shifts it by 0.05.
        double shiftAmount = Math.min(PORTAL_INSIDE_SHIFT, Math.abs(getWorldPortalShape().localCoords(entity.method_19538()).depth()));
        return getPortalInsides().method_997(getNormalVec().method_1029().method_1021(shiftAmount));
    }

    public class_238 getTeleportPlane(double offset) {
        return getWorldPortalShape().getTeleportPlane(offset);
    }

    public class_238 getCollisionRemovalAabbForEntity(class_1297 entity) {
        double speed = entity.method_18798().method_1033();
        // The extent is at least 1, or else the larger of the entity's two dimension values plus
        // its speed. For example, 0.6 and 1.8 with a speed of 0.5 give 2.3, which then extends the
        // flat plane along the normal.
        double extent = Math.max(1.0, Math.max(entity.method_17681(), entity.method_17682()) + speed);
        return getFlatPlane().method_18804(getNormalVec().method_1029().method_1021(extent));
    }

    public class_243 teleportProbePosition(class_1297 entity) {
        // Probes a point above the entity's position rather than its feet, so a crossing is judged
        // at the height that getTeleportProbeHeight returns.
        return entity.method_19538().method_1031(0.0, getTeleportProbeHeight(entity), 0.0);
    }

    public class_243 teleportProbePosition(class_1297 entity, class_238 bounds) {
        // Uses the horizontal centre of the given box; for example, x from 2.0 to 2.6 gives 2.3,
        // and the height is added to the box's minimum y.
        double x = (bounds.field_1323 + bounds.field_1320) * 0.5;
        double y = bounds.field_1322 + getTeleportProbeHeight(entity);
        double z = (bounds.field_1321 + bounds.field_1324) * 0.5;
        return new class_243(x, y, z);
    }

    private double getTeleportProbeHeight(class_1297 entity) {
        // Entities of type class_1309 use their pose-dependent height; all other entities use
        // their general height call.
        return entity instanceof class_1309 living
                ? living.method_18381(living.method_18376())
                : entity.method_5751();
    }

    public PortalCrossing resolveCrossing(class_1297 entity, class_238 previousBox, class_238 currentBox, class_243 attemptedMovement) {
        var shape = getWorldPortalShape();
        // A crossing requires the body to pass through the shape between the two boxes. The probe
        // is kept only for debug logging, and callers treat any non-null result as a crossing.
        if (!PortalTransitMath.crossesWithBody(shape, previousBox, currentBox, attemptedMovement)) {
            return null;
        }

        return new PortalCrossing(teleportProbePosition(entity, currentBox));
    }

    /** Computes the exit AABB, velocity, and look direction for an entity entering this portal. */
    public PortalTransit computeTransit(PortalEntity destination, class_238 box, class_243 velocity, class_243 look) {
        var source = getWorldPortalShape();
        var target = destination.getWorldPortalShape();
        var exitBox = PortalTransitMath.exitBox(source, target, box);
        var exitVelocity = PortalTransitMath.exitVelocity(source, target, velocity, minFloorExitSpeed(), maxExitSpeed());
        var exitLook = PortalTransitMath.transformVector(source, target, look).method_1029();
        // The position is the feet position of the transformed box, and the look vector is
        // normalised after the transform.
        return new PortalTransit(exitBox, PortalTransitMath.feetPosition(exitBox), exitVelocity, exitLook);
    }

    public PortalTransit computeTransit(class_1297 entity, PortalEntity destination, class_238 box, class_243 velocity, class_243 look) {
        // With inverted gravity, velocity and look are first turned into world space, then
        // transformed between the portals, then turned back into the entity's frame. The position
        // comes from entityPosition instead of feetPosition.
        if (!GravityApi.isGravityInverted(entity)) {
            return computeTransit(destination, box, velocity, look);
        }

        var source = getWorldPortalShape();
        var target = destination.getWorldPortalShape();
        var exitBox = PortalTransitMath.exitBox(source, target, box);
        var worldVelocity = PortalTransitMath.entityVelocityToWorld(entity, velocity);
        var worldExitVelocity = PortalTransitMath.exitVelocity(source, target, worldVelocity, minFloorExitSpeed(), maxExitSpeed());
        var exitVelocity = PortalTransitMath.entityVelocityFromWorld(entity, worldExitVelocity);
        var worldLook = PortalTransitMath.entityVelocityToWorld(entity, look);
        var worldExitLook = PortalTransitMath.transformVector(source, target, worldLook).method_1029();
        var exitLook = PortalTransitMath.entityVelocityFromWorld(entity, worldExitLook);
        return new PortalTransit(exitBox, PortalTransitMath.entityPosition(exitBox, entity), exitVelocity, exitLook);
    }

    /**
     * Checks whether a non-player entity crossed a portal during its last
     * movement step and teleports it if so. Players are handled from their
     * movement packets instead.
     */
    public static void teleportEntityAfterMovement(class_1297 entity, class_238 previousBox, class_243 velocity) {
        // Players return here because they are handled from their movement packets.
        if (entity instanceof class_1657) {
            return;
        }
        teleportAfterMovement(entity, previousBox, entity.method_5829(), velocity);
    }

    public static void teleportPlayerAfterMovementPacket(class_3222 player, class_238 previousBox, class_243 claimedMovement) {
        // The claimed movement is in world space. It is converted to the entity's frame to become
        // the transit velocity, while the world value stays the attempted movement. The current
        // box is the previous box shifted by the claim.
        class_243 transitVelocity = PortalTransitMath.entityVelocityFromWorld(player, claimedMovement);
        teleportAfterMovement(player, previousBox, previousBox.method_997(claimedMovement), transitVelocity, claimedMovement);
    }

    private static void teleportAfterMovement(class_1297 entity, class_238 previousBox, class_238 currentBox, class_243 velocity) {
        // For non-player movement, the attempted world-space movement is derived from the
        // entity-frame velocity.
        teleportAfterMovement(entity, previousBox, currentBox, velocity, PortalTransitMath.entityVelocityToWorld(entity, velocity));
    }

    private static void teleportAfterMovement(class_1297 entity, class_238 previousBox, class_238 currentBox, class_243 velocity, class_243 attemptedMovement) {
        // Only the server teleports here, and entities that fail the state checks or are portals
        // themselves are skipped.
        if (entity.method_37908().field_9236
                || !entity.method_5805()
                || entity.method_5765()
                || entity instanceof PortalEntity) {
            return;
        }
        // Skips entities that barely moved: a velocity length below 1e-6 together with a box
        // centre moved less than 1e-5.
        if (velocity.method_1027() <= 1.0e-12
                && previousBox.method_1005().method_1025(currentBox.method_1005()) <= 1.0e-10) {
            return;
        }

        // Sweep along the attempted movement so portals on the movement path are found.
        var sweptBounds = previousBox.method_991(currentBox).method_18804(attemptedMovement).method_1014(1.0);
        // The first portal that reports a crossing wins, and the method returns after teleporting,
        // so an entity goes through at most one portal per movement step.
        for (PortalEntity portal : findPortalsNearBounds(entity.method_37908(), sweptBounds)) {
            if (!(portal.method_37908() instanceof class_3218 serverLevel) || !portal.canTeleportEntity(entity)) {
                continue;
            }
            PortalEntity linked = portal.findLinkedPortal(serverLevel);
            if (linked == null || !linked.method_5805()) {
                continue;
            }
            var crossing = portal.resolveCrossing(entity, previousBox, currentBox, attemptedMovement);
            if (crossing != null) {
                if (entity instanceof class_1657 && Boolean.getBoolean(DEBUG_TRAVERSAL_PROPERTY)) {
                    Anthology.LOGGER.debug("Portal traversal accepted path=server portal={} player={} probe={} linked={}",
                            portal.method_5667(), entity.method_5667(), crossing.probe(), linked.method_5667());
                }
                portal.teleportEntity(entity, linked, currentBox, velocity, false);
                return;
            }
        }
    }

    /** Validates a client-reported portal crossing and teleports the player if it is accepted. */
    public static boolean handleClientTransit(class_3222 player, int portalId, class_243 start, class_243 end, class_243 velocity) {
        // Returning false rejects the claim; the pending-teleport case below returns true without
        // doing anything.
        if (!player.method_5805() || player.method_5765() || player.method_7325()) {
            return false;
        }
        if (((ServerGamePacketListenerTeleportAccessor) player.field_13987).anthology$getAwaitingPositionFromClient() != null) {
            // A teleport is already pending for this player.
            return true;
        }
        // Non-finite numbers are rejected before any distance test. For example, a start 1.2
        // blocks from the server position gives 1.44, which is above 1.0 and is refused.
        if (!isFinite(start) || !isFinite(end) || !isFinite(velocity)
                || start.method_1025(player.method_19538()) > MAX_CLIENT_TRANSIT_START_ERROR_SQR
                || end.method_1025(start) > MAX_CLIENT_TRANSIT_MOVEMENT_SQR
                || velocity.method_1027() > MAX_CLIENT_TRANSIT_MOVEMENT_SQR) {
            return false;
        }
        // The portal is looked up by its numeric entity id, and a player whose own cooldown
        // counter is above zero is refused.
        if (!(player.method_37908() instanceof class_3218 serverLevel)
                || !(serverLevel.method_8469(portalId) instanceof PortalEntity portal)
                || !portal.method_5805()
                || !portal.canTransit(player)
                || player.method_51848() > 0) {
            return false;
        }
        PortalEntity linked = portal.findLinkedPortal(serverLevel);
        if (linked == null || !linked.method_5805()) {
            return false;
        }
        // Rebuilds the start box from the player's current box moved to the claimed start, and the
        // end box by adding end minus start, so the crossing test uses the client's path rather
        // than the server's.
        class_238 startBox = player.method_5829().method_997(start.method_1020(player.method_19538()));
        class_238 endBox = startBox.method_997(end.method_1020(start));
        class_243 crossingVelocity = PortalTransitMath.entityVelocityToWorld(player, velocity);
        if (portal.resolveCrossing(player, startBox, endBox, crossingVelocity) == null) {
            return false;
        }
        if (Boolean.getBoolean(DEBUG_TRAVERSAL_PROPERTY)) {
            Anthology.LOGGER.debug("Portal traversal accepted path=client portal={} player={} end={} velocity={} linked={}",
                    portal.method_5667(), player.method_5667(), end, velocity, linked.method_5667());
        }
        // Passing true makes teleportEntity update only the server state for this player, because
        // the client has already moved.
        portal.teleportEntity(player, linked, endBox, velocity, true);
        return true;
    }

    /**
     * Lets a projectile pass through a portal at its block hit instead of stopping there, and
     * returns true once a portal has taken it.
     */
    public static boolean passProjectileThroughPortal(class_1676 projectile, class_3965 hit) {
        if (PortalHooks.isTransitExcluded(projectile) || projectile.method_31481() || projectile.method_5765()) {
            return false;
        }
        class_243 location = hit.method_17784();
        class_243 velocity = projectile.method_18798();
        // Only portals whose culling bounds touch a half-block box around the hit point are
        // tested.
        for (PortalEntity portal : findPortalsNearBounds(projectile.method_37908(), new class_238(location, location).method_1014(0.5))) {
            // The projectile has to hit the face whose direction matches the portal's facing.
            if (portal.getFacingDirection() != hit.method_17780() || portal.isTeleportCoolingDown(projectile) || !portal.canTransit(projectile)) {
                continue;
            }
            var shape = portal.getWorldPortalShape();
            var coords = shape.localCoords(location);
            // The hit point must lie within 0.1 of the plane and inside the half extents. Velocity
            // dotted with the normal must be negative, so only a projectile moving into the front
            // face passes.
            if (Math.abs(coords.depth()) > PROJECTILE_PLANE_TOLERANCE
                    || Math.abs(coords.horizontal()) > shape.halfWidth()
                    || Math.abs(coords.vertical()) > shape.halfHeight()
                    || velocity.method_1026(shape.normal()) >= 0.0) {
                continue;
            }
            // The server resolves the link by UUID; the client uses the synced link through
            // PortalRegistry.
            PortalEntity linked = projectile.method_37908() instanceof class_3218 serverLevel ? portal.findLinkedPortal(serverLevel) : portal.getLinkedPortal();
            if (linked == null || !linked.method_5805()) {
                continue;
            }
            class_238 crossingBox = projectile.method_5829().method_997(location.method_1020(projectile.method_19538()));
            // On the client the projectile is moved locally. Its previous position is also set to
            // the exit point, so the next previous-to-current span starts at the exit rather than
            // at the entry. It also gets the same cooldown the server applies.
            if (projectile.method_37908().field_9236) {
                var transit = portal.computeTransit(projectile, linked, crossingBox, velocity, projectile.method_5720());
                class_243 exit = transit.position();
                projectile.method_5814(exit.field_1352, exit.field_1351, exit.field_1350);
                projectile.field_6014 = exit.field_1352;
                projectile.field_6036 = exit.field_1351;
                projectile.field_5969 = exit.field_1350;
                projectile.method_18799(transit.velocity());
                orientAlongVelocity(projectile, transit.velocity());
                projectile.method_51850(TELEPORT_COOLDOWN_TICKS);
            } else {
                portal.teleportEntity(projectile, linked, crossingBox, velocity, false);
            }
            return true;
        }
        return false;
    }

    /**
     * Yaw is atan2(x, z) in degrees, so a velocity of (0, 0, 1) gives 0 and (1, 0, 0) gives 90.
     * Pitch is atan2 of y against the method_37267 value. The previous rotations are set to match,
     * and near-zero velocities keep the current rotation.
     */
    private static void orientAlongVelocity(class_1297 entity, class_243 velocity) {
        if (velocity.method_1027() < 1.0e-12) {
            return;
        }

        float yaw = (float) Math.toDegrees(Math.atan2(velocity.field_1352, velocity.field_1350));
        float pitch = (float) Math.toDegrees(Math.atan2(velocity.field_1351, velocity.method_37267()));
        entity.method_36456(yaw);
        entity.method_36457(pitch);
        entity.field_5982 = yaw;
        entity.field_6004 = pitch;
    }

    private static boolean isFinite(class_243 vector) {
        return Double.isFinite(vector.field_1352) && Double.isFinite(vector.field_1351) && Double.isFinite(vector.field_1350);
    }

    /**
     * Filters every registered portal in the level by its culling bounds. The list is only
     * allocated on the first match, and the shared immutable empty list is returned when nothing
     * matches.
     */
    public static List<PortalEntity> findPortalsNearBounds(class_1937 level, class_238 bounds) {
        List<PortalEntity> portals = null;
        for (PortalEntity portal : PortalRegistry.all(level)) {
            if (portal.method_5805() && portal.getWorldPortalShape().getBoundsForCulling().method_994(bounds)) {
                if (portals == null) {
                    portals = new ArrayList<>(2);
                }
                portals.add(portal);
            }
        }
        return portals != null ? portals : List.of();
    }

    @Override
    public void method_31744(class_5569 callback) {
        super.method_31744(callback);
        // One specific callback value unregisters the portal, and any other registers it, so the
        // registry follows the portal's changes of state.
        if (callback == class_5569.field_27243) {
            PortalRegistry.untrack(this);
        } else {
            PortalRegistry.track(this);
        }
    }

    public boolean containsPoint(class_243 position) {
        // Uses no margin, unlike the 0.08 used for the corners in intersectsEntityBounds.
        return getWorldPortalShape().contains(position, 0.0);
    }

    public boolean intersectsEntityBounds(class_1297 entity) {
        class_238 bounds = entity.method_5829();
        // Tests all eight corners of the entity box against the shape with a 0.08 margin. The
        // fallback intersection with the shifted insides box catches boxes wider than the portal,
        // which can overlap it with no corner inside.
        class_243[] corners = new class_243[] {
                new class_243(bounds.field_1323, bounds.field_1322, bounds.field_1321),
                new class_243(bounds.field_1323, bounds.field_1322, bounds.field_1324),
                new class_243(bounds.field_1323, bounds.field_1325, bounds.field_1321),
                new class_243(bounds.field_1323, bounds.field_1325, bounds.field_1324),
                new class_243(bounds.field_1320, bounds.field_1322, bounds.field_1321),
                new class_243(bounds.field_1320, bounds.field_1322, bounds.field_1324),
                new class_243(bounds.field_1320, bounds.field_1325, bounds.field_1321),
                new class_243(bounds.field_1320, bounds.field_1325, bounds.field_1324)
        };
        for (class_243 corner : corners) {
            if (getWorldPortalShape().contains(corner, 0.08)) {
                return true;
            }
        }
        return getPortalInsides(entity).method_994(bounds);
    }

    public boolean crossesPortal(class_243 previousProbePosition, class_243 currentProbePosition) {
        return getWorldPortalShape().crosses(previousProbePosition, currentProbePosition);
    }

    public boolean shouldRenderFront(class_243 cameraPos) {
        return getWorldPortalShape().shouldRenderFront(cameraPos);
    }

    public float getPortalVisualScale(float partialTick) {
        // Subtracting 1 means the scale starts at 0. For example, ageTicks 1 with partial tick 0
        // gives 0, ageTicks 3 with partial tick 0.5 gives 0.5, and from ageTicks 6 it stays
        // clamped at 1.
        return class_3532.method_15363((this.ageTicks - 1.0f + partialTick) / OPEN_TICKS, 0.0f, 1.0f);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Keep the portal registered while it is in the world.
        if (!this.method_31481()) {
            PortalRegistry.track(this);
        }
        // A changed animation id resets the age on this side as well, which is how a restart made
        // on the server reaches the client.
        int openingAnimationId = this.field_6011.method_12789(OPENING_ANIMATION_ID);
        if (openingAnimationId != this.lastOpeningAnimationId) {
            this.lastOpeningAnimationId = openingAnimationId;
            this.ageTicks = 0;
        } else {
            this.ageTicks++;
        }
        // The previous rotation is copied from the current one, so the portal never interpolates
        // its rotation.
        this.field_5982 = this.method_36454();
        this.field_6004 = this.method_36455();
        if (this.method_37908().field_9236) {
            clientTick();
            return;
        }

        if (this.method_37908() instanceof class_3218 serverLevel) {
            // Cooldowns are decremented before any teleport this tick, so entries written by this
            // tick's teleports keep their full value until the next tick.
            tickTeleportCooldowns();
            if (!isStillValid(serverLevel)) {
                this.method_31472();
                return;
            }

            if (tickBeforeTransit(serverLevel)) {
                return;
            }

            PortalEntity linked = findLinkedPortal(serverLevel);
            if (linked == null || !linked.method_5805()) {
                // When the link is missing, the message is logged only on ticks where ageTicks is
                // a multiple of 40, so it appears at most once every 40 ticks.
                if (Boolean.getBoolean(DEBUG_TRAVERSAL_PROPERTY) && this.ageTicks % 40 == 0) {
                    Anthology.LOGGER.debug("Portal traversal unavailable portal={} linked={} loaded={}",
                            this.method_5667(), this.linkedPortalId, linked != null);
                }
                return;
            }

            PortalSounds sounds = sounds();
            // Plays the ambient sound when ageTicks is a multiple of the interval; for example, an
            // interval of 80 plays at ages 0, 80 and 160. A zero interval or a missing sound turns
            // it off.
            if (sounds.ambient() != null && sounds.ambientInterval() > 0 && this.ageTicks % sounds.ambientInterval() == 0) {
                this.method_37908().method_8396(null, this.method_24515(), sounds.ambient().get(), class_3419.field_15245, sounds.ambientVolume(), ambientPitch());
            }

            // Players are handled from their movement packets, so this scan skips them.
            tickTeleport(linked);
        }
    }

    private void tickTeleport(PortalEntity linked) {
        // Scans the scan range for non-player entities that pass canTeleportEntity.
        List<class_1297> entities = this.method_37908().method_8333(this, getScanRange(), entity -> !(entity instanceof class_1657) && canTeleportEntity(entity));
        for (class_1297 entity : entities) {
            class_238 currentBox = entity.method_5829();
            // Rebuilds the previous box by offsetting the current box by the previous-tick
            // position minus the current position. For example, an entity now at x 10.0 that was
            // at 9.6 gets a box shifted by -0.4.
            class_238 previousBox = currentBox.method_989(entity.field_6014 - entity.method_23317(), entity.field_6036 - entity.method_23318(), entity.field_5969 - entity.method_23321());
            PortalCrossing crossing = resolveCrossing(entity, previousBox, currentBox, entity.method_18798());
            if (crossing != null) {
                teleportEntity(entity, linked, currentBox, entity.method_18798(), false);
            }
        }
    }

    /**
     * Portals never teleport other portals, and cooldowns on either this portal or the entity
     * block passage.
     */
    private boolean canTeleportEntity(class_1297 entity) {
        return entity.method_5805()
                && !(entity instanceof PortalEntity)
                && !entity.method_5765()
                && canTransit(entity)
                && !isTeleportCoolingDown(entity);
    }

    public boolean isTeleportCoolingDown(class_1297 entity) {
        // An entity counts as cooling down when this portal has an entry for it or when its own
        // counter is above zero, so a portal that never saw the entity still respects a teleport
        // done elsewhere.
        return this.teleportCooldowns.containsKey(entity.method_5667()) || entity.method_51848() > 0;
    }

    private void playTransitSound(class_1937 level, class_243 position, Supplier<class_3414> sound) {
        if (sound != null) {
            // Volume 0.7, with a pitch of 0.96 plus 0.08 times a random float, so a value in [0,
            // 1) gives a pitch from 0.96 up to 1.04.
            level.method_43128(null, position.field_1352, position.field_1351, position.field_1350, sound.get(), class_3419.field_15248, 0.7f, 0.96f + this.field_5974.method_43057() * 0.08f);
        }
    }

    private void teleportEntity(class_1297 entity, PortalEntity destination, class_238 crossingBox, class_243 velocity, boolean clientAuthoritative) {
        // Snapshots the root and all its passengers before anything moves, so each passenger's
        // offset and motion are taken from the state before the teleport.
        List<EntityTeleportState> group = new ArrayList<>();
        collectTeleportGroup(entity, null, group);
        class_243 rootOriginalPosition = entity.method_19538();
        // Only the root gets a full transit, computed from its crossing box; the other members are
        // placed relative to where the root lands.
        var transit = computeTransit(entity, destination, crossingBox, velocity, entity.method_5720());
        class_243 exitPos = transit.position();
        playTransitSound(this.method_37908(), this.method_19538(), sounds().enter());

        // All riders are detached before any member moves, and they are reattached after every
        // member has moved.
        for (EntityTeleportState state : group) {
            state.entity().method_5848();
        }

        for (EntityTeleportState state : group) {
            class_1297 member = state.entity();
            boolean root = member == entity;
            class_243 memberExitPos = root
                    ? exitPos
                    : exitPos.method_1019(PortalTransforms.transformVector(this, destination, state.position().method_1020(rootOriginalPosition)));
            class_243 memberLook = root
                    ? transit.look()
                    : GravityApi.isGravityInverted(member)
                        ? PortalTransitMath.entityVelocityFromWorld(member, PortalTransforms.transformVector(this, destination, PortalTransitMath.entityVelocityToWorld(member, state.look())).method_1029())
                        : PortalTransforms.transformVector(this, destination, state.look()).method_1029();
            class_243 memberMotion = root
                    ? transit.velocity()
                    : GravityApi.isGravityInverted(member)
                        ? PortalTransitMath.entityVelocityFromWorld(member, PortalTransforms.transformVector(this, destination, PortalTransitMath.entityVelocityToWorld(member, state.motion())))
                        : PortalTransforms.transformVector(this, destination, state.motion());
            float yaw = PortalTransforms.yawFromLook(memberLook);
            float pitch = PortalTransforms.pitchFromLook(memberLook);
            // Fall distance is recomputed from the motion in world space; for inverted gravity the
            // motion is first turned back into world space.
            float fallDistance = PortalTransitMath.exitFallDistance(
                    member.field_6017,
                    GravityApi.isGravityInverted(member) ? PortalTransitMath.entityVelocityToWorld(member, memberMotion) : memberMotion,
                    member
            );

            if (member instanceof class_3222 player && root && clientAuthoritative) {
                // The client already moved the player through the portal; only update the server-side state.
                player.method_5808(memberExitPos.field_1352, memberExitPos.field_1351, memberExitPos.field_1350, yaw, pitch);
                player.method_5847(yaw);
                player.method_18799(memberMotion);
                player.field_13987.method_14372();
                player.method_51469().method_14178().method_14096(player);
            } else if (member instanceof class_3222 player && destination.method_37908() instanceof class_3218 destinationLevel) {
                player.method_14251(destinationLevel, memberExitPos.field_1352, memberExitPos.field_1351, memberExitPos.field_1350, yaw, pitch);
                player.method_18799(memberMotion);
                player.field_6007 = true;
                player.field_13987.method_14364(new class_2743(player));
            } else {
                // Non-player members are moved in place with their rotations and motion set, and
                // they are marked so the change is sent out.
                member.method_5859(memberExitPos.field_1352, memberExitPos.field_1351, memberExitPos.field_1350);
                member.method_36456(yaw);
                member.method_36457(pitch);
                member.method_5847(yaw);
                member.method_5636(yaw);
                member.method_18799(memberMotion);
                member.field_6007 = true;
                member.field_6037 = true;
            }
            // The previous position is set to the new one so that tickTeleport's rebuilt previous
            // box does not span the whole jump, which could register a false crossing at the
            // destination.
            member.field_6014 = member.method_23317();
            member.field_6036 = member.method_23318();
            member.field_5969 = member.method_23321();
            member.field_5982 = yaw;
            member.field_6004 = pitch;
            if (member instanceof class_1676) {
                orientAlongVelocity(member, memberMotion);
            }
            // Clears the ground and collision state left over from the entry side before the
            // cooldowns are applied.
            member.method_24830(false);
            member.field_5976 = false;
            member.field_5992 = false;
            member.field_36331 = false;
            member.field_6017 = fallDistance;

            // The cooldown goes on both portals, so the entity cannot be sent straight back
            // through the destination it just left.
            applyTeleportCooldown(member, destination);
            handleSpecialEntityPostTeleport(member);
        }

        // Members are remounted to the vehicle recorded in the snapshot only if they are still
        // alive after the move.
        for (EntityTeleportState state : group) {
            if (state.vehicle() != null && state.entity().method_5805()) {
                state.entity().method_5873(state.vehicle(), true);
            }
        }

        // For each non-player member, the destination level sends two packets built from the
        // member and then resets its tracker to the new state; players were already handled in the
        // member loop.
        if (destination.method_37908() instanceof class_3218 destinationLevel) {
            for (EntityTeleportState state : group) {
                class_1297 member = state.entity();
                if (!(member instanceof class_3222)) {
                    destinationLevel.method_14178().method_18751(member, new class_2777(member));
                    destinationLevel.method_14178().method_18751(member, new class_2743(member));
                    syncTrackedPosition(destinationLevel, member);
                }
            }
        }

        destination.playTransitSound(destination.method_37908(), exitPos, sounds().exit());

        for (EntityTeleportState state : group) {
            // The transit hook runs once per member, after all the moves, sounds and remounting.
            PortalHooks.fireTransit(state.entity(), this, destination);
        }
    }

    /**
     * Resets the tracked entity's position codec and last sent motion to the
     * entity's current state after a teleport.
     */
    private static void syncTrackedPosition(class_3218 level, class_1297 entity) {
        // The tracker entry is found by the entity's numeric id; if it is missing or of another
        // type, nothing is reset.
        Object tracked = ((ChunkMapAccessor) level.method_14178().field_17254).anthology$getEntityMap().get(entity.method_5628());
        if (tracked instanceof TrackedEntityAccessor trackedEntity) {
            ServerEntityAccessor serverEntity = (ServerEntityAccessor) trackedEntity.anthology$getServerEntity();
            serverEntity.anthology$getPositionCodec().method_43494(entity.method_43390());
            serverEntity.anthology$setLastSentMovement(entity.method_18798());
        }
    }

    /**
     * Depth first, with each entity added before its passengers, so the root is always first and
     * every passenger comes after its vehicle. The vehicle is null for the root.
     */
    private static void collectTeleportGroup(class_1297 entity, class_1297 vehicle, List<EntityTeleportState> group) {
        group.add(new EntityTeleportState(entity, vehicle, entity.method_19538(), entity.method_5720(), entity.method_18798()));
        for (class_1297 passenger : entity.method_5685()) {
            collectTeleportGroup(passenger, entity, group);
        }
    }

    private void tickTeleportCooldowns() {
        Iterator<Map.Entry<UUID, Integer>> iterator = teleportCooldowns.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            // An entry set to 3 counts down to 0 and is removed on the pass after that.
            int cooldown = entry.getValue() - 1;
            if (cooldown < 0) {
                iterator.remove();
            } else {
                entry.setValue(cooldown);
            }
        }
    }

    private void applyTeleportCooldown(class_1297 entity, PortalEntity destination) {
        UUID entityId = entity.method_5667();
        this.teleportCooldowns.put(entityId, TELEPORT_COOLDOWN_TICKS);
        destination.teleportCooldowns.put(entityId, TELEPORT_COOLDOWN_TICKS);
        // The entity's own counter is also set, so other portals see the cooldown through
        // isTeleportCoolingDown.
        entity.method_51850(TELEPORT_COOLDOWN_TICKS);
    }

    private static void handleSpecialEntityPostTeleport(class_1297 entity) {
        // Entities of type class_1540 have their time set to 2 through the accessor after the
        // teleport.
        if (entity instanceof class_1540) {
            ((FallingBlockEntityAccessor) entity).anthology$setTime(2);
        }
        // Arrows have their ground state, ground time and shake time cleared, so they keep flying
        // after the exit.
        if (entity instanceof class_1665 arrow) {
            ((AbstractArrowAccessor) arrow).anthology$setInGround(false);
            ((AbstractArrowAccessor) arrow).anthology$setInGroundTime(0);
            ((AbstractArrowAccessor) arrow).anthology$setShakeTime(0);
            arrow.method_7433(false);
        }
    }

    @Override
    public class_238 method_5830() {
        // Culling and the registry search in findPortalsNearBounds use the same bounds.
        return getWorldPortalShape().getBoundsForCulling();
    }

    @Override
    protected class_238 method_33332() {
        // The entity's own bounding box is the unshifted insides of the shape.
        return getPortalInsides();
    }

    @Override
    public final void method_5652(class_2487 tag) {
        if (this.linkedPortalId != null) {
            tag.method_25927("LinkedPortalId", this.linkedPortalId);
        }
        tag.method_10569("AgeTicks", this.ageTicks);
        tag.method_10569("PairTime", this.pairTime);
        tag.method_10569("Facing", getFacingDirection().method_10146());
        tag.method_10569("UpAxis", getUpAxis().method_10146());
        tag.method_10569("PortalWidth", getPortalWidth());
        tag.method_10569("PortalHeight", getPortalHeight());
        saveExtra(tag);
    }

    @Override
    public final void method_5749(class_2487 tag) {
        if (tag.method_25928("LinkedPortalId")) {
            this.linkedPortalId = tag.method_25926("LinkedPortalId");
            this.field_6011.method_12778(LINKED_PORTAL, Optional.of(this.linkedPortalId));
        }
        this.ageTicks = tag.method_10550("AgeTicks");
        this.pairTime = tag.method_10550("PairTime");
        this.field_6011.method_12778(FACING, tag.method_10550("Facing"));
        this.field_6011.method_12778(UP_AXIS, tag.method_10550("UpAxis"));
        this.field_6011.method_12778(PORTAL_WIDTH, class_3532.method_15340(tag.method_10550("PortalWidth"), 1, 16));
        this.field_6011.method_12778(PORTAL_HEIGHT, class_3532.method_15340(tag.method_10550("PortalHeight"), 2, 16));
        loadExtra(tag);
    }

    @Override
    public boolean method_5679(class_1282 damageSource) {
        return true;
    }

    @Override
    public boolean method_5753() {
        return true;
    }

    @Override
    public void method_5730() {
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_30948() {
        return false;
    }

    @Override
    public boolean method_5863() {
        return false;
    }

    /**
     * A non-null value signals a crossing; the probe is read only for the debug log.
     */
    public record PortalCrossing(class_243 probe) {
    }

    /**
     * The exit box, the position to place the entity at, its motion and its unit look vector, all
     * for the destination side.
     */
    public record PortalTransit(class_238 exitBox, class_243 position, class_243 velocity, class_243 look) {
    }

    /**
     * The vehicle is null for the root; position, look and motion are captured before the group is
     * detached.
     */
    private record EntityTeleportState(class_1297 entity, class_1297 vehicle, class_243 position, class_243 look, class_243 motion) {
    }
}
