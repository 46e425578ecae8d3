/*
 * Defines a part entity that a multipart owner places around itself. configure binds the part to
 * its owner, index and definition. syncFromParent then copies the parent's gravity state and
 * places the part at the definition's offset, turned by the parent's yaw and gravity direction.
 * Damage and interaction on the client are sent as framework packets tagged with the part index.
 * On the server they are passed to the owner, with damage scaled by the definition's multiplier.
 * Collision, size, name and picked item all come from the definition or the parent, and the part
 * stores no data of its own.
 */
package com.eltelio.anthology.fabric.multipart;

import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.gravity.GravityRotationUtil;
import com.eltelio.anthology.multipart.MultipartEntityOwner;
import com.eltelio.anthology.multipart.MultipartFramework;
import com.eltelio.anthology.multipart.MultipartPartAccess;
import com.eltelio.anthology.multipart.MultipartPartDefinition;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.jetbrains.annotations.Nullable;

public class MultipartPartEntity extends class_1297 implements MultipartPartAccess {
    /**
     * Stays null until configure runs. Until then, syncing, damage and interaction do nothing and
     * return their default results.
     */
    @Nullable
    private MultipartEntityOwner owner;
    /**
     * The part's position in its owner's list. It goes into attack and interact packets so the
     * receiver can find this part again.
     */
    private int partIndex;
    @Nullable
    private MultipartPartDefinition definition;

    public MultipartPartEntity(class_1299<? extends MultipartPartEntity> entityType, class_1937 level) {
        super(entityType, level);
        method_5875(true);
    }

    /**
     * The definition is stored before method_18382 and the sync run, because the sync reads it
     * directly. Returns this so a new part can be configured in one expression.
     */
    public MultipartPartEntity anthology$configure(MultipartEntityOwner owner, int partIndex, MultipartPartDefinition definition) {
        this.owner = owner;
        this.partIndex = partIndex;
        this.definition = definition;
        method_18382();
        anthology$syncFromParent();
        return this;
    }

    @Nullable
    public class_1297 anthology$getMultipartParent() {
        return this.owner == null ? null : (class_1297) this.owner;
    }

    public int getPartIndex() {
        return this.partIndex;
    }

    public String getPartName() {
        return this.definition == null ? "" : this.definition.name();
    }

    /**
     * A part without a definition takes damage unscaled.
     */
    public float getDamageMultiplier() {
        return this.definition == null ? 1.0F : this.definition.damageMultiplier();
    }

    @Override
    public void anthology$syncFromParent() {
        class_1297 parent = this.anthology$getMultipartParent();
        MultipartPartDefinition definition = this.definition;
        // A part that is detached, undefined, or whose parent reports method_31481 keeps its last
        // position and gravity.
        if (parent == null || definition == null || parent.method_31481()) {
            return;
        }
        GravityApi.applySyncedState(
                this,
                GravityApi.getGravityDirection(parent),
                GravityApi.getPrevGravityDirection(parent),
                GravityApi.isGravityForced(parent),
                GravityApi.getTransitionDuration(parent),
                GravityApi.getTransitionRemaining(parent));

        double oldX = this.method_23317();
        double oldY = this.method_23318();
        double oldZ = this.method_23321();
        // Turns the definition's forward and lateral offsets by the parent's yaw. For yaw 0,
        // forward is (0,0,1) and right is (1,0,0), so forward 2, lateral 1 and y 0.5 give a local
        // offset of (1, 0.5, 2). That offset is then rotated into world space for the parent's
        // gravity and added to the parent's position.
        double yawRadians = Math.toRadians(parent.method_36454());
        class_243 forward = new class_243(-Math.sin(yawRadians), 0.0, Math.cos(yawRadians));
        class_243 right = new class_243(forward.field_1350, 0.0, -forward.field_1352);
        class_243 localOffset = new class_243(
                forward.field_1352 * definition.forwardOffset() + right.field_1352 * definition.lateralOffset(),
                definition.yOffset(),
                forward.field_1350 * definition.forwardOffset() + right.field_1350 * definition.lateralOffset());
        class_243 offset = GravityRotationUtil.vecPlayerToWorld(localOffset, GravityApi.getGravityDirection(parent));
        class_243 position = parent.method_19538().method_1019(offset);
        this.method_5814(position.field_1352, position.field_1351, position.field_1350);
        this.method_36456(parent.method_36454());
        this.method_36457(parent.method_36455());

        // Keep the previous-tick positions so the part interpolates from where it was
        this.field_6014 = oldX;
        this.field_6036 = oldY;
        this.field_5969 = oldZ;
        this.field_6038 = oldX;
        this.field_5971 = oldY;
        this.field_5989 = oldZ;
    }

    /**
     * Counts the parent as well as this part, so the owner and each of its parts are treated as
     * the same entity in this check.
     */
    public boolean method_5779(class_1297 entity) {
        return entity == this || entity == this.anthology$getMultipartParent();
    }

    public boolean method_5863() {
        return true;
    }

    public boolean method_5732() {
        return true;
    }

    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_30948() {
        // Collision also stops once the part itself reports method_31481.
        return !this.method_31481() && this.definition != null && this.definition.collisionEnabled();
    }

    /**
     * Returns false when the definition disables collision, for the parent, and for any part of
     * the same parent. This stops a multipart entity from colliding with itself. Otherwise the
     * other entity must allow collision and must not be linked to this part through method_5794.
     */
    public boolean method_30949(class_1297 entity) {
        MultipartPartDefinition definition = this.definition;
        if (definition == null || !definition.collisionEnabled()) {
            return false;
        }

        class_1297 parent = this.anthology$getMultipartParent();
        if (entity == parent) {
            return false;
        }
        if (entity instanceof MultipartPartEntity otherPart && otherPart.anthology$getMultipartParent() == parent) {
            return false;
        }
        return entity.method_30948() && !this.method_5794(entity);
    }

    public boolean method_31746() {
        return false;
    }

    @Override
    public class_1799 method_31480() {
        // Gives the parent's stack, or the empty stack when the part is detached.
        class_1297 parent = this.anthology$getMultipartParent();
        return parent == null ? class_1799.field_8037 : parent.method_31480();
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        class_1297 parent = this.anthology$getMultipartParent();
        MultipartPartDefinition definition = this.definition;
        if (parent == null || definition == null || parent.method_31481()) {
            return false;
        }
        if (this.method_37908().method_8608()) {
            if (source.method_5529() instanceof class_1657) {
                MultipartFramework.sendMultipartAttack(parent.method_5667(), this.partIndex, amount * definition.damageMultiplier());
            }
            return true;
        }
        return this.owner != null && this.owner.anthology$hurtMultipartPart(this, source, amount * definition.damageMultiplier());
    }

    public boolean method_5679(class_1282 source) {
        return false;
    }

    @Override
    public class_1269 method_5664(class_1657 player, class_243 vec, class_1268 hand) {
        class_1297 parent = this.anthology$getMultipartParent();
        if (parent == null || parent.method_31481()) {
            return class_1269.field_5811;
        }
        if (this.method_37908().method_8608()) {
            MultipartFramework.sendMultipartInteract(parent.method_5667(), this.partIndex, hand.ordinal());
            return class_1269.field_5812;
        }
        return this.owner == null
                ? class_1269.field_5811
                : this.owner.anthology$interactMultipartPart(this, player, vec, hand);
    }

    @Override
    public class_4048 method_18377(class_4050 pose) {
        MultipartPartDefinition definition = this.definition;
        return definition == null ? super.method_18377(pose) : class_4048.method_18384(definition.width(), definition.height());
    }

    /**
     * These three methods are left empty, so nothing is synced through data or saved to the tag.
     * After loading, a part has state only through configure.
     */
    protected void method_5693(class_2945.class_9222 builder) {
    }

    protected void method_5749(class_2487 tag) {
    }

    protected void method_5652(class_2487 tag) {
    }
}
