/*
 * Gives read access to the entityMap field of class_3898 as an int-keyed fastutil map whose value
 * type is left unchecked.
 */
package com.eltelio.anthology.mixins.portal;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.class_3898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3898.class)
public interface ChunkMapAccessor {
    @Accessor("entityMap")
    Int2ObjectMap<?> anthology$getEntityMap();
}
