/*
 * Exposes the int-keyed partEntities map of ClientLevel through anthology$getPartEntities; remap
 * is off, so the field is looked up by that exact name.
 */
package com.eltelio.anthology.forge.mixin;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.entity.PartEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ClientLevel.class)
public interface ClientLevelPartEntitiesAccessor {
    @Accessor(value = "partEntities", remap = false)
    Int2ObjectMap<PartEntity<?>> anthology$getPartEntities();
}
