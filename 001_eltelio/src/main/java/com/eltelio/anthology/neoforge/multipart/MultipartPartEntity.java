/*
 * Models one hit box of a multipart owner as a NeoForge part entity that is never saved and has no
 * synched data. Each sync copies the owner's gravity state and moves the part to the owner's
 * position plus the definition's offset, turned by yaw and gravity. Hits and interactions on the
 * client become packets sent through MultipartFramework. Each packet carries the parent's UUID and
 * this part's index. On the server, hits and interactions go straight to the owner's handlers.
 * Damage is scaled by the definition's multiplier on both sides.
 */
package com.eltelio.anthology.neoforge.multipart;

import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.gravity.GravityRotationUtil;
import com.eltelio.anthology.multipart.MultipartEntityOwner;
import com.eltelio.anthology.multipart.MultipartFramework;
import com.eltelio.anthology.multipart.MultipartPartAccess;
import com.eltelio.anthology.multipart.MultipartPartDefinition;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.PartEntity;

/**
 * A part of a multipart owner on NeoForge's part entities: it follows the owner at its offset,
 * and hits and interactions go to the owner (from the client, through MultipartFramework).
 */
public class MultipartPartEntity extends PartEntity<Entity> implements MultipartPartAccess {
    /**
     * The handler for server-side hits and interactions. It is passed in separately from the
     * parent given to the base class.
     */
    private final MultipartEntityOwner owner;
    /**
     * The part's position among the owner's parts. Packets use it to name the part.
     */
    private final int partIndex;
    private final MultipartPartDefinition definition;

    /**
     * Order matters here. The base constructor sizes the entity before the fields are assigned, so
     * the size is refreshed once the definition is set. The part is then placed at its offset
     * right away.
     */
    public MultipartPartEntity(Entity parent, MultipartEntityOwner owner, int partIndex, MultipartPartDefinition definition) {
        super(parent);
        this.owner = owner;
        this.partIndex = partIndex;
        this.definition = definition;
        // Position comes only from syncing, so gravity must not pull the part between syncs.
        setNoGravity(true);
        refreshDimensions();
        anthology$syncFromParent();
    }

    public int getPartIndex() {
        return partIndex;
    }

    public float getDamageMultiplier() {
        return definition.damageMultiplier();
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        // A definition is not set yet while the base constructor sizes the entity.
        return definition == null ? super.getDimensions(pose) : EntityDimensions.scalable(definition.width(), definition.height());
    }

    /**
     * The part has no synched data and no save data of its own. Its state is rebuilt from the
     * parent on each sync.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    /** Copies the owner's gravity, then stands at the owner's position plus the turned offset. */
    @Override
    public void anthology$syncFromParent() {
        Entity parent = getParent();
        // Once the parent is removed, the part stays where it last was.
        if (parent.isRemoved()) {
            return;
        }
        GravityApi.applySyncedState(this, GravityApi.getGravityDirection(parent), GravityApi.getPrevGravityDirection(parent),
                GravityApi.isGravityForced(parent), GravityApi.getTransitionDuration(parent), GravityApi.getTransitionRemaining(parent));
        double oldX = getX();
        double oldY = getY();
        double oldZ = getZ();
        // Pitch is ignored, so the offset turns only with yaw. Worked example: at yaw 0, forward
        // is (0,0,1) and right is (1,0,0). With forward 2, lateral 1 and y 0.5, local becomes
        // (1,0.5,2). At yaw 90, forward is (-1,0,0) and right is (0,0,1).
        double yaw = Math.toRadians(parent.getYRot());
        Vec3 forward = new Vec3(-Math.sin(yaw), 0.0, Math.cos(yaw));
        Vec3 right = new Vec3(forward.z, 0.0, -forward.x);
        Vec3 local = forward.scale(definition.forwardOffset()).add(right.scale(definition.lateralOffset())).add(0.0, definition.yOffset(), 0.0);
        // The local offset is turned into world axes by the parent's current gravity direction, so
        // a part below a flipped owner sits above it.
        setPos(parent.position().add(GravityRotationUtil.vecPlayerToWorld(local, GravityApi.getGravityDirection(parent))));
        setYRot(parent.getYRot());
        setXRot(parent.getXRot());
        // Both previous-position pairs are set to where the part stood before this move, so
        // rendering slides from the old spot to the new one instead of jumping.
        xo = xOld = oldX;
        yo = yOld = oldY;
        zo = zOld = oldZ;
    }

    @Override
    public boolean is(Entity entity) {
        // The owner counts as this entity, so checks against the owner also match its parts.
        return entity == this || entity == getParent();
    }

    @Override
    public boolean isPickable() {
        // Pickable, so the crosshair can target the part and attacks and interactions reach it.
        return true;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean canBeCollidedWith() {
        return !isRemoved() && definition.collisionEnabled();
    }

    @Override
    public boolean canCollideWith(Entity entity) {
        // A part never collides with its own owner or with any part that shares the same parent.
        if (!definition.collisionEnabled() || entity == getParent() || entity instanceof PartEntity<?> part && part.getParent() == getParent()) {
            return false;
        }
        return entity.canBeCollidedWith() && !isPassengerOfSameVehicle(entity);
    }

    @Override
    public boolean shouldBeSaved() {
        return false;
    }

    @Override
    public ItemStack getPickResult() {
        // Picking the part gives the owner's pick result.
        return getParent().getPickResult();
    }

    /** On the client only player hits are passed on, scaled; the server gives the owner the scaled amount. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // With the owner gone, the hit does nothing and reports false.
        if (getParent().isRemoved()) {
            return false;
        }
        // The client returns true for every source but sends only hits caused by players. Worked
        // example: 6 damage on a part with multiplier 1.5 sends 9.
        if (level().isClientSide()) {
            if (source.getEntity() instanceof Player) {
                MultipartFramework.sendMultipartAttack(getParent().getUUID(), partIndex, amount * definition.damageMultiplier());
            }
            return true;
        }
        // On the server the owner decides what the scaled hit does, and its answer is returned.
        return owner.anthology$hurtMultipartPart(this, source, amount * definition.damageMultiplier());
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        // No damage source is treated as one the part is immune to.
        return false;
    }

    @Override
    public InteractionResult interactAt(Player player, Vec3 vec, InteractionHand hand) {
        if (getParent().isRemoved()) {
            return InteractionResult.PASS;
        }
        if (level().isClientSide()) {
            // Hand ordinal is 0 for the main hand and 1 for the off hand. The client reports
            // SUCCESS without waiting for the server.
            MultipartFramework.sendMultipartInteract(getParent().getUUID(), partIndex, hand.ordinal());
            return InteractionResult.SUCCESS;
        }
        return owner.anthology$interactMultipartPart(this, player, vec, hand);
    }
}
