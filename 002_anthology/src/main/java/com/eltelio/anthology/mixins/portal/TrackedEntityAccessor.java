package com.eltelio.anthology.mixins.portal;

import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** The server entity of a chunk map's tracked entity. */
@Mixin(ChunkMap.TrackedEntity.class)
public interface TrackedEntityAccessor {
    @Accessor("serverEntity")
    ServerEntity anthology$getServerEntity();
}
