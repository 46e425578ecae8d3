package com.eltelio.anthology;

import com.eltelio.anthology.effect.AnthologyEffects;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/** Registers the library's content once per test JVM, the way a loader's content class does. */
public final class TestContent {
    private static boolean done;

    private TestContent() {
    }

    public static synchronized void ensure() {
        if (!done) {
            done = true;
            Anthology.init();
            AnthologyEffects.register((name, effect) -> Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Anthology.id(name), effect.get()));
        }
    }
}
