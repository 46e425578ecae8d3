/*
 * Exposes the private field named entity on the target class so other code can read the entity
 * that instance holds.
 */
package com.eltelio.anthology.mixins.time;

import net.minecraft.class_1106;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1106.class)
public interface EntityBoundSoundInstanceAccessor {
    @Accessor("entity")
    class_1297 anthology$getEntity();
}
