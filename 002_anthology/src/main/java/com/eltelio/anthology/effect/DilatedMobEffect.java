/*
 * Effect whose rateForAmplifier gives the time rate for its level: 0.35 at amplifier 0 and 0.20 at
 * any higher amplifier, both below 1.
 */
package com.eltelio.anthology.effect;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_4081;

public final class DilatedMobEffect extends class_1291 {
    public static final double RATE = 0.35;
    public static final double STRONG_RATE = 0.20;

    public DilatedMobEffect() {
        super(class_4081.field_18272, 0x6C4AB6);
    }

    @Override
    public boolean method_5572(class_1309 entity, int amplifier) {
        return true;
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }

    public static double rateForAmplifier(int amplifier) {
        // Any amplifier of 0 or below, including negatives, maps to RATE.
        return amplifier > 0 ? STRONG_RATE : RATE;
    }
}
