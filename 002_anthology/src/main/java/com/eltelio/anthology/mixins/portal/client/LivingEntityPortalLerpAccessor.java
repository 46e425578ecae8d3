/*
 * Lets other code overwrite the int fields named lerpSteps and lerpHeadSteps on the target class;
 * @Mutable allows the write even if they are final.
 */
package com.eltelio.anthology.mixins.portal.client;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1309.class)
public interface LivingEntityPortalLerpAccessor {

	@Mutable
	@Accessor("lerpSteps")
	void anthology$setLerpSteps(int lerpSteps);

	@Mutable
	@Accessor("lerpHeadSteps")
	void anthology$setLerpHeadSteps(int lerpHeadSteps);
}
