/*
 * Implements the content bootstrap for Fabric by writing effects and entity types into the
 * class_7923 registries under Anthology ids, then registering the Fabric-only part entity type.
 */
package com.eltelio.anthology.fabric;

import com.eltelio.anthology.Anthology;
import com.eltelio.anthology.effect.AnthologyEffects;
import com.eltelio.anthology.registry.AnthologyEntities;
import com.eltelio.anthology.registry.ContentBootstrap;

import net.minecraft.class_1299;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

public final class AnthologyFabricContent implements ContentBootstrap {

    @Override
    public void bootstrap() {
        AnthologyEffects.register((name, effect) -> class_2378.method_47985(
                class_7923.field_41174,
                Anthology.id(name),
                effect.get()
        ));
        AnthologyEntities.register((name, type) -> {
            class_1299<?> registered = class_2378.method_10230(
                    class_7923.field_41177,
                    Anthology.id(name),
                    type.get()
            );
            // Returns a supplier over the already registered value, so callers get that instance
            // instead of calling type.get() again.
            return () -> registered;
        });
        AnthologyFabricEntities.register();
    }
}
