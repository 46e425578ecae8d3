/*
 * Keeps gravity state on every entity: current and previous direction, a forced flag, transition
 * length and ticks left, and an effect-managed flag, all exposed through GravityAccess. The state
 * is written to and read from the entity's saved tag and counts down each base tick. It changes
 * through setGravityState, which shifts the entity's position by its height, refreshes its
 * bounding box, resets mob navigation and, when field_9236 is false, notifies GravityApi. Further
 * hooks mirror fall-damage and support-block checks for inverted entities, and call method_38785
 * while an inverted entity touches inverted fluid.
 */
package com.eltelio.anthology.mixins.gravity;

import com.eltelio.anthology.gravity.GravityAccess;
import com.eltelio.anthology.gravity.GravityApi;
import com.eltelio.anthology.gravity.GravityDirection;
import com.eltelio.anthology.gravity.GravityHooks;
import com.eltelio.anthology.gravity.GravityTransition;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityGravityMixin implements GravityAccess {
    /**
     * Keys are saved as prefix plus name; LEGACY_TAG_PREFIX is used on load only when the key with
     * the current prefix is missing.
     */
    @Unique
    private static final String TAG_PREFIX = "Anthology";
    @Unique
    private static final String LEGACY_TAG_PREFIX = "Antarchy";
    @Unique
    private static final String GRAVITY_DIRECTION_TAG = "GravityDirection";
    @Unique
    private static final String PREV_GRAVITY_DIRECTION_TAG = "PrevGravityDirection";
    @Unique
    private static final String GRAVITY_FORCED_TAG = "GravityForced";
    @Unique
    private static final String GRAVITY_TRANSITION_DURATION_TAG = "GravityTransitionDuration";
    @Unique
    private static final String GRAVITY_TRANSITION_REMAINING_TAG = "GravityTransitionRemaining";
    @Unique
    private static final String EFFECT_GRAVITY_MANAGED_TAG = "EffectGravityManaged";

    /**
     * These defaults of DOWN with no transition are also what resetGravityState restores.
     */
    @Unique private GravityDirection anthology$gravityDirection = GravityDirection.DOWN;
    @Unique private GravityDirection anthology$prevGravityDirection = GravityDirection.DOWN;
    @Unique private boolean anthology$gravityForced;
    /**
     * Both counters are set to the same length when the direction changes; remaining then counts
     * down to zero in baseTick.
     */
    @Unique private int anthology$gravityTransitionDuration;
    @Unique private int anthology$gravityTransitionRemaining;
    @Unique private boolean anthology$effectGravityManaged;

    /**
     * Used together in refreshGravityBounds, which passes the box from method_33332 to
     * method_5857.
     */
    @Shadow protected abstract class_238 method_33332();
    @Shadow public abstract void method_5857(class_238 box);

    @Inject(method = "saveWithoutId", at = @At("TAIL"))
    private void anthology$saveGravityState(class_2487 tag, CallbackInfoReturnable<class_2487> cir) {
        // Always written with the current prefix, so a tag loaded under the legacy prefix is saved
        // under the new one next time.
        tag.method_10582(TAG_PREFIX + GRAVITY_DIRECTION_TAG, this.anthology$gravityDirection.getSerializedName());
        tag.method_10582(TAG_PREFIX + PREV_GRAVITY_DIRECTION_TAG, this.anthology$prevGravityDirection.getSerializedName());
        tag.method_10556(TAG_PREFIX + GRAVITY_FORCED_TAG, this.anthology$gravityForced);
        tag.method_10569(TAG_PREFIX + GRAVITY_TRANSITION_DURATION_TAG, this.anthology$gravityTransitionDuration);
        tag.method_10569(TAG_PREFIX + GRAVITY_TRANSITION_REMAINING_TAG, this.anthology$gravityTransitionRemaining);
        tag.method_10556(TAG_PREFIX + EFFECT_GRAVITY_MANAGED_TAG, this.anthology$effectGravityManaged);
    }

    @Inject(method = "load", at = @At("TAIL"))
    private void anthology$readGravityState(class_2487 tag, CallbackInfo ci) {
        // When parse yields nothing, the direction falls back to DOWN, and the previous direction
        // falls back to the just-loaded current one, so no pending change appears.
        this.anthology$gravityDirection = GravityDirection.parse(tag.method_10558(anthology$tagKey(tag, GRAVITY_DIRECTION_TAG))).orElse(GravityDirection.DOWN);
        this.anthology$prevGravityDirection = GravityDirection.parse(tag.method_10558(anthology$tagKey(tag, PREV_GRAVITY_DIRECTION_TAG))).orElse(this.anthology$gravityDirection);
        this.anthology$gravityForced = tag.method_10577(anthology$tagKey(tag, GRAVITY_FORCED_TAG));
        // Negative stored counts are clamped to zero.
        this.anthology$gravityTransitionDuration = Math.max(0, tag.method_10550(anthology$tagKey(tag, GRAVITY_TRANSITION_DURATION_TAG)));
        this.anthology$gravityTransitionRemaining = Math.max(0, tag.method_10550(anthology$tagKey(tag, GRAVITY_TRANSITION_REMAINING_TAG)));
        this.anthology$effectGravityManaged = tag.method_10577(anthology$tagKey(tag, EFFECT_GRAVITY_MANAGED_TAG));
        // Called after every field is set, so the hook sees the complete loaded state.
        GravityHooks.onGravityLoaded(anthology$entity());
    }

    // Falls back to the legacy prefix when the current key is absent.
    @Unique
    private static String anthology$tagKey(class_2487 tag, String name) {
        // E.g. for GravityForced this returns AnthologyGravityForced if present, otherwise
        // AntarchyGravityForced, even when that key is absent too.
        String primaryKey = TAG_PREFIX + name;
        return tag.method_10545(primaryKey) ? primaryKey : LEGACY_TAG_PREFIX + name;
    }

    @Inject(method = "baseTick", at = @At("TAIL"))
    private void anthology$tickGravityTransition(CallbackInfo ci) {
        // Stops at zero, so this never drives the count negative.
        if (this.anthology$gravityTransitionRemaining > 0) {
            this.anthology$gravityTransitionRemaining--;
        }
    }

    @Inject(method = "updateInWaterStateAndDoFluidPushing", at = @At("TAIL"))
    private void anthology$resetFallDistanceInAntiwater(CallbackInfoReturnable<Boolean> cir) {
        class_1297 entity = anthology$entity();
        // Runs after the fluid update; only inverted entities touching inverted fluid get
        // method_38785 called, once per update.
        if (!this.anthology$gravityDirection.isInverted()) {
            return;
        }
        if (!anthology$isTouchingAntiwater(entity)) {
            return;
        }
        entity.method_38785();
    }

    @Override public GravityDirection anthology$getGravityDirection() { return this.anthology$gravityDirection; }
    @Override public GravityDirection anthology$getPrevGravityDirection() { return this.anthology$prevGravityDirection; }
    @Override public boolean anthology$isGravityForced() { return this.anthology$gravityForced; }
    @Override public int anthology$getGravityTransitionDuration() { return this.anthology$gravityTransitionDuration; }
    @Override public int anthology$getGravityTransitionRemaining() { return this.anthology$gravityTransitionRemaining; }
    @Override public boolean anthology$isEffectGravityManaged() { return this.anthology$effectGravityManaged; }
    @Override public void anthology$setEffectGravityManaged(boolean managed) { this.anthology$effectGravityManaged = managed; }

    @Override
    public void anthology$setGravityState(GravityDirection direction, boolean forced, GravityTransition transition) {
        GravityDirection previousDirection = this.anthology$gravityDirection;
        // changed also covers a change of the forced flag alone, which still resets navigation and
        // notifies, but moves nothing and starts no transition.
        boolean changed = this.anthology$gravityDirection != direction || this.anthology$gravityForced != forced;
        if (this.anthology$gravityDirection != direction) {
            // The position shift reads the old direction, so it runs before the direction fields
            // are overwritten.
            anthology$adjustPositionForGravityChange(this.anthology$gravityDirection, direction);
            this.anthology$prevGravityDirection = this.anthology$gravityDirection;
            this.anthology$gravityDirection = direction;
            // Both counters start at the transition's duration; e.g. a 10-tick transition reaches
            // zero after ten base ticks.
            this.anthology$gravityTransitionDuration = transition.durationTicks();
            this.anthology$gravityTransitionRemaining = transition.durationTicks();
            // Runs after the direction fields are updated, so the box is rebuilt with the new
            // direction already stored.
            this.anthology$refreshGravityBounds();
        }
        this.anthology$gravityForced = forced;
        // Mob navigation is reset on any change, whether of direction or of the forced flag.
        if (changed && anthology$entity() instanceof class_1308 mob) {
            mob.method_5942().method_6340();
        }
        // Notification is skipped when field_9236 of the entity's level is true.
        if (changed && !this.anthology$entity().method_37908().field_9236) {
            GravityApi.notifyGravityStateChanged(this.anthology$entity());
        }
    }

    @Override
    public void anthology$setAirborneGravityState(GravityDirection direction, boolean forced, GravityTransition transition) {
        class_1297 entity = anthology$entity();
        // World velocity is captured before the state change and restored after it, so the flip,
        // including its position shift, leaves world-space motion as it was.
        class_243 worldVelocity = GravityApi.getWorldVelocity(entity);
        anthology$setGravityState(direction, forced, transition);
        GravityApi.setWorldVelocity(entity, worldVelocity);
        entity.method_24830(false);
        entity.method_38785();
    }

    @Override
    public void anthology$applySyncedGravityState(GravityDirection direction, GravityDirection previousDirection, boolean forced, int transitionDuration, int transitionRemaining) {
        GravityDirection oldDirection = this.anthology$gravityDirection;
        this.anthology$gravityDirection = direction;
        this.anthology$prevGravityDirection = previousDirection;
        this.anthology$gravityForced = forced;
        this.anthology$gravityTransitionDuration = Math.max(0, transitionDuration);
        this.anthology$gravityTransitionRemaining = Math.max(0, transitionRemaining);
        if (oldDirection != direction) {
            this.anthology$refreshGravityBounds();
        }
    }

    @Unique
    private class_1297 anthology$entity() {
        return (class_1297) (Object) this;
    }

    @Unique
    private void anthology$refreshGravityBounds() {
        this.method_5857(this.method_33332());
    }

    @Override
    public void anthology$resetGravityState() {
        this.anthology$gravityDirection = GravityDirection.DOWN;
        this.anthology$prevGravityDirection = GravityDirection.DOWN;
        this.anthology$gravityForced = false;
        this.anthology$gravityTransitionDuration = 0;
        this.anthology$gravityTransitionRemaining = 0;
        this.anthology$refreshGravityBounds();
    }

    @Unique
    private void anthology$adjustPositionForGravityChange(GravityDirection oldDirection, GravityDirection newDirection) {
        if (oldDirection == newDirection) {
            return;
        }

        class_1297 entity = anthology$entity();
        // Shifts by the value of method_17682, upward when the new direction is inverted and
        // downward otherwise; e.g. 1.8 at Y 64 gives 65.8 when switching to an inverted direction
        // and 62.2 when switching back.
        double yOffset = newDirection.isInverted() ? entity.method_17682() : -entity.method_17682();
        entity.method_5814(entity.method_23317(), entity.method_23318() + yOffset, entity.method_23321());
        entity.method_24830(false);
        entity.method_38785();
    }

    @ModifyVariable(method = "checkFallDamage", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private double anthology$invertFallDamageY(double worldY) {
        class_1297 entity = (class_1297) (Object) this;
        // class_1657 instances keep the argument unchanged; other inverted entities get its sign
        // flipped, e.g. 0.4 becomes -0.4.
        if (!GravityApi.isGravityInverted(entity) || entity instanceof class_1657) {
            return worldY;
        }
        return -worldY;
    }

    @Unique
    private boolean anthology$isTouchingAntiwater(class_1297 entity) {
        // The box is grown by 0.05 on each side, so fluid just beside the entity also counts as
        // touching.
        return anthology$intersectsAntiwater(entity, entity.method_5829().method_1014(0.05D));
    }

    @Unique
    private boolean anthology$intersectsAntiwater(class_1297 entity, class_238 box) {
        class_2338.class_2339 cursor = new class_2338.class_2339();
        // Both corners become block positions and all three loops are inclusive, so every cell
        // from min to max is visited; the scan returns on the first inverted fluid it finds.
        class_2338 min = class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321);
        class_2338 max = class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324);

        for (int x = min.method_10263(); x <= max.method_10263(); x++) {
            for (int y = min.method_10264(); y <= max.method_10264(); y++) {
                for (int z = min.method_10260(); z <= max.method_10260(); z++) {
                    cursor.method_10103(x, y, z);
                    class_3610 fluidState = entity.method_37908().method_8316(cursor);
                    if (GravityHooks.isInvertedFluid(fluidState)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @ModifyVariable(method = "isSupportedBy", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private class_2338 anthology$mirrorSupportBlock(class_2338 pos) {
        class_1297 entity = (class_1297) (Object) this;
        if (!GravityApi.isGravityInverted(entity)) {
            return pos;
        }

        // For inverted entities, isSupportedBy receives method_10084 of the given position in
        // place of the original one.
        return pos.method_10084();
    }
}
