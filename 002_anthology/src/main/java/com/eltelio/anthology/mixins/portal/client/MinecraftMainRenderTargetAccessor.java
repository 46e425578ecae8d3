/*
 * Lets other code replace the field named mainRenderTarget on the target class; @Mutable allows
 * the assignment even if the field is final.
 */
package com.eltelio.anthology.mixins.portal.client;

import net.minecraft.class_276;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_310.class)
public interface MinecraftMainRenderTargetAccessor {

	@Mutable
	@Accessor("mainRenderTarget")
	void anthology$setMainRenderTarget(class_276 renderTarget);
}
