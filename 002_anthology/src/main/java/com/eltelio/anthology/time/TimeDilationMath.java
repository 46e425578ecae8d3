package com.eltelio.anthology.time;

/** Bounds of the time-dilation values. A rate of 0 freezes; 1 is normal speed. */
public final class TimeDilationMath {
    public static final double MAX_RATE = 20.0;

    private TimeDilationMath() {
    }

    public static double clampRate(double rate, double max) {
        return Math.max(0.0, Math.min(max, rate));
    }

    public static double clampRate(double rate) {
        return clampRate(rate, MAX_RATE);
    }

    /** A ceiling never holds an entity below normal speed. */
    public static double clampCeiling(double ceiling) {
        return Math.max(1.0, Math.min(MAX_RATE, ceiling));
    }
}
