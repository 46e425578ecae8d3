package com.eltelio.anthology;

import com.eltelio.anthology.effect.AnthologyEffects;
import com.eltelio.anthology.registry.AnthologyEntities;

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
            AnthologyEntities.register((name, type) -> {
                var registered = Registry.register(BuiltInRegistries.ENTITY_TYPE, Anthology.id(name), type.get());
                return () -> registered;
            });
        }
    }
}
