/*
 * Exposes the dragonParts map of ServerLevel under the same anthology$getPartEntities name the
 * client accessor uses, so both sides read part maps alike.
 */
package com.eltelio.anthology.forge.mixin;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.entity.PartEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ServerLevel.class)
public interface ServerLevelPartEntitiesAccessor {
    @Accessor("dragonParts")
    Int2ObjectMap<PartEntity<?>> anthology$getPartEntities();
}
