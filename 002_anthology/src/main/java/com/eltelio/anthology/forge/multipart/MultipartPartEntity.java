/*
 * Implements one hit-box of a multipart entity as a Forge PartEntity that follows its parent and
 * routes hits and interactions to the owning MultipartEntityOwner. A MultipartPartDefinition
 * supplies size, offsets, collision flag and damage multiplier. anthology$syncFromParent copies
 * the parent's gravity state and places the part at the definition's offset, turned by the
 * parent's yaw and gravity direction. Damage and interaction go through MultipartFramework send
 * calls when the level's m_5776_ is true, and otherwise straight to the owner with this part.
 */
package com.eltelio.anthology.forge.multipart;

import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.gravity.GravityRotationUtil;
import com.eltelio.anthology.multipart.MultipartEntityOwner;
import com.eltelio.anthology.multipart.MultipartFramework;
import com.eltelio.anthology.multipart.MultipartPartAccess;
import com.eltelio.anthology.multipart.MultipartPartDefinition;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import org.jetbrains.annotations.Nullable;

public class MultipartPartEntity extends PartEntity<Entity> implements OwnableEntity, MultipartPartAccess {
    private final MultipartEntityOwner owner;
    private final int partIndex;
    private final MultipartPartDefinition definition;

    public MultipartPartEntity(Entity parent, MultipartEntityOwner owner, int partIndex, MultipartPartDefinition definition) {
        super(parent);
        this.owner = owner;
        this.partIndex = partIndex;
        this.definition = definition;
        // The fields are set before this point because anthology$syncFromParent reads definition;
        // syncing here puts a new part at its offset at once.
        this.m_20242_(true);
        this.m_6210_();
        this.anthology$syncFromParent();
    }

    public int getPartIndex() {
        return this.partIndex;
    }

    public String getPartName() {
        return this.definition.name();
    }

    public float getDamageMultiplier() {
        return this.definition.damageMultiplier();
    }

    public MultipartPartDefinition getPartDefinition() {
        return this.definition;
    }

    @Nullable
    @Override
    public UUID m_21805_() {
        Entity parent = this.getParent();
        return parent instanceof OwnableEntity ownable ? ownable.m_21805_() : null;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Size comes only from the definition and is the same for every pose.
        return EntityDimensions.m_20395_(this.definition.width(), this.definition.height());
    }

    /**
     * Left empty, as are the two CompoundTag overrides below, which leave the tag untouched.
     */
    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
    }

    @Override
    public void anthology$syncFromParent() {
        Entity parent = this.getParent();
        // A missing or m_213877_ parent leaves this part's gravity and position as they were.
        if (parent == null || parent.m_213877_()) {
            return;
        }

        GravityApi.applySyncedState(
                this,
                GravityApi.getGravityDirection(parent),
                GravityApi.getPrevGravityDirection(parent),
                GravityApi.isGravityForced(parent),
                GravityApi.getTransitionDuration(parent),
                GravityApi.getTransitionRemaining(parent)
        );

        double oldX = this.m_20185_();
        double oldY = this.m_20186_();
        double oldZ = this.m_20189_();

        // Yaw in degrees becomes a horizontal forward vector: yaw 0 gives (0, 0, 1) and yaw 90
        // gives (-1, 0, 0).
        double yawRadians = Math.toRadians(parent.m_146908_());
        net.minecraft.world.phys.Vec3 forward = new net.minecraft.world.phys.Vec3(-Math.sin(yawRadians), 0.0D, Math.cos(yawRadians));
        net.minecraft.world.phys.Vec3 right = new net.minecraft.world.phys.Vec3(forward.f_82481_, 0.0D, -forward.f_82479_);
        // forwardOffset scales forward and lateralOffset scales right, while yOffset is the second
        // component and is untouched by yaw, so only gravity turns it.
        net.minecraft.world.phys.Vec3 localOffset = new net.minecraft.world.phys.Vec3(
                forward.f_82479_ * this.definition.forwardOffset() + right.f_82479_ * this.definition.lateralOffset(),
                this.definition.yOffset(),
                forward.f_82481_ * this.definition.forwardOffset() + right.f_82481_ * this.definition.lateralOffset()
        );
        // The yaw-local offset is mapped into world axes for the parent's current gravity
        // direction before it is added to the parent's m_20182_ position.
        net.minecraft.world.phys.Vec3 offset = GravityRotationUtil.vecPlayerToWorld(localOffset, GravityApi.getGravityDirection(parent));
        net.minecraft.world.phys.Vec3 position = parent.m_20182_().m_82549_(offset);
        this.m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
        this.m_19915_(parent.m_146908_(), parent.m_146909_());
        // The coordinates read before the move are written back to both field triples, so they
        // hold where the part was before this sync rather than the position set above.
        this.f_19854_ = oldX;
        this.f_19855_ = oldY;
        this.f_19856_ = oldZ;
        this.f_19790_ = oldX;
        this.f_19791_ = oldY;
        this.f_19792_ = oldZ;
    }

    @Override
    public boolean m_7306_(Entity entity) {
        return entity == this || entity == this.getParent();
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_6097_() {
        return true;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_5829_() {
        return ! this.m_213877_() && this.definition.collisionEnabled();
    }

    /**
     * Collision with the parent, or with any PartEntity sharing that parent, is refused, so a
     * multipart entity never collides with its own pieces; other entities must also pass m_5829_
     * and fail m_20365_.
     */
    @Override
    public boolean m_7337_(Entity entity) {
        if (! this.definition.collisionEnabled()) {
            return false;
        }

        Entity parent = this.getParent();
        if (entity == parent) {
            return false;
        }

        if (entity instanceof PartEntity<?> otherPart && otherPart.getParent() == parent) {
            return false;
        }

        return entity.m_5829_() && ! this.m_20365_(entity);
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public net.minecraft.world.item.ItemStack m_142340_() {
        Entity parent = this.getParent();
        return parent == null ? net.minecraft.world.item.ItemStack.f_41583_ : parent.m_142340_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        Entity parent = this.getParent();
        if (parent == null || parent.m_213877_()) {
            return false;
        }

        // When the level's m_5776_ is true, only player-caused hits are sent by
        // sendMultipartAttack with the parent's m_20148_ and the part index, yet true is returned
        // for every source without calling the owner.
        if (this.m_9236_().m_5776_()) {
            if (source.m_7639_() instanceof Player) {
                MultipartFramework.sendMultipartAttack(parent.m_20148_(), this.partIndex, amount * this.definition.damageMultiplier());
            }
            return true;
        }

        // Otherwise the owner decides; the amount is scaled first, so 4 damage with a multiplier
        // of 1.5 reaches the owner as 6.
        return this.owner.anthology$hurtMultipartPart(this, source, amount * this.definition.damageMultiplier());
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return false;
    }

    @Override
    public InteractionResult m_7111_(Player player, net.minecraft.world.phys.Vec3 vec, InteractionHand hand) {
        Entity parent = this.getParent();
        if (parent == null || parent.m_213877_()) {
            return InteractionResult.PASS;
        }

        // On the same m_5776_ branch the hand is sent as its ordinal and SUCCESS is returned at
        // once; otherwise the owner's interaction result is returned.
        if (this.m_9236_().m_5776_()) {
            MultipartFramework.sendMultipartInteract(parent.m_20148_(), this.partIndex, hand.ordinal());
            return InteractionResult.SUCCESS;
        }

        return this.owner.anthology$interactMultipartPart(this, player, vec, hand);
    }
}
