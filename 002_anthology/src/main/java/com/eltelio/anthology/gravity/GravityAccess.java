/*
 * Declares the gravity state an entity exposes. This covers current and previous direction, a
 * forced flag, transition length and remaining ticks, setters, a synced-state apply, a reset, and
 * an effect-managed flag.
 */
package com.eltelio.anthology.gravity;

public interface GravityAccess {
    GravityDirection anthology$getGravityDirection();

    GravityDirection anthology$getPrevGravityDirection();

    boolean anthology$isGravityForced();

    int anthology$getGravityTransitionDuration();

    int anthology$getGravityTransitionRemaining();

    void anthology$setGravityState(GravityDirection direction, boolean forced, GravityTransition transition);

    void anthology$setAirborneGravityState(GravityDirection direction, boolean forced, GravityTransition transition);

    /**
     * Takes the previous direction and raw tick counts directly instead of a GravityTransition.
     */
    void anthology$applySyncedGravityState(GravityDirection direction, GravityDirection prevDirection, boolean forced, int durationTicks, int remainingTicks);

    void anthology$resetGravityState();

    /** True while the inverted effect drives the gravity of this entity's riding stack. */
    boolean anthology$isEffectGravityManaged();

    void anthology$setEffectGravityManaged(boolean managed);
}
