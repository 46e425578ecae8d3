/*
 * Exposes a path navigation's mob and path for reading and lets its nodeEvaluator be replaced,
 * using the field names given in the accessor annotations.
 */
package com.eltelio.anthology.mixins.gravity;

import net.minecraft.class_11;
import net.minecraft.class_1308;
import net.minecraft.class_1408;
import net.minecraft.class_8;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1408.class)
public interface PathNavigationAccessor {
    @Accessor("mob")
    class_1308 anthology$getMob();

    @Accessor("path")
    class_11 anthology$getPath();

    @Accessor("nodeEvaluator")
    void anthology$setNodeEvaluator(class_8 nodeEvaluator);
}
