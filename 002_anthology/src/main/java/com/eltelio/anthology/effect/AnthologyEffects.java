/*
 * Registers the inverted, dilated and contracted effects through a caller-supplied registrar,
 * keeps the returned holders, and records each name in LegacyIds. The accessors call
 * ContentBootstrap.ensure first if registration hasn't happened yet.
 */
package com.eltelio.anthology.effect;

import com.eltelio.anthology.registry.ContentBootstrap;
import com.eltelio.anthology.registry.LegacyIds;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.class_1291;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

public final class AnthologyEffects {
    private static class_6880<class_1291> inverted;
    private static class_6880<class_1291> dilated;
    private static class_6880<class_1291> contracted;

    private AnthologyEffects() {
    }

    /**
     * The registrar receives each name and a constructor reference and returns the holder that the
     * accessors later hand out.
     */
    public static void register(BiFunction<String, Supplier<class_1291>, class_6880<class_1291>> registrar) {
        inverted = registrar.apply("inverted", InvertedMobEffect::new);
        dilated = registrar.apply("dilated", DilatedMobEffect::new);
        contracted = registrar.apply("contracted", ContractedMobEffect::new);
        LegacyIds.add(class_7924.field_41208, "inverted");
        LegacyIds.add(class_7924.field_41208, "dilated");
        LegacyIds.add(class_7924.field_41208, "contracted");
    }

    public static class_6880<class_1291> inverted() {
        ensureRegistered();
        return inverted;
    }

    public static class_6880<class_1291> dilated() {
        ensureRegistered();
        return dilated;
    }

    public static class_6880<class_1291> contracted() {
        ensureRegistered();
        return contracted;
    }

    private static void ensureRegistered() {
        // Only inverted is tested because register sets all three fields in one call.
        if (inverted == null) {
            ContentBootstrap.ensure();
        }
    }
}
