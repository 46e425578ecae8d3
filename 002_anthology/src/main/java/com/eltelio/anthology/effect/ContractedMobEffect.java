/*
 * Effect whose rateForAmplifier gives the time rate for its level: 2.0 at amplifier 0 and 3.0 at
 * any higher amplifier.
 */
package com.eltelio.anthology.effect;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_4081;

public final class ContractedMobEffect extends class_1291 {
    public static final double RATE = 2.0;
    public static final double STRONG_RATE = 3.0;

    public ContractedMobEffect() {
        super(class_4081.field_18271, 0xd5a63a);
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
