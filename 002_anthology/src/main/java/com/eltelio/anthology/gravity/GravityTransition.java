package com.eltelio.anthology.gravity;

/**
 * Timing for a gravity change; negative durations are clamped to zero.
 */
public record GravityTransition(int durationTicks) {
    public static final GravityTransition INSTANT = new GravityTransition(0);

    /**
     * Compact constructor clamp: -5 becomes 0, the same as INSTANT; positive values are kept.
     */
    public GravityTransition {
        durationTicks = Math.max(0, durationTicks);
    }
}
