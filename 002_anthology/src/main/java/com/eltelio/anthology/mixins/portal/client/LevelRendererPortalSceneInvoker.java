/*
 * Exposes four rendering methods of the mixin target class, chosen by the name string in each
 * @Invoker, so other code can call them directly with its own camera coordinates, partial tick,
 * pose stack, buffers and matrices. Each call runs the target's own implementation on whatever
 * instance this interface is cast from.
 */
package com.eltelio.anthology.mixins.portal.client;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_761.class)
public interface LevelRendererPortalSceneInvoker {

	@Invoker("renderEntity")
	void anthology$renderPortalEntity(
	        class_1297 entity,
	        double cameraX,
	        double cameraY,
	        double cameraZ,
	        float partialTick,
	        class_4587 poseStack,
	        class_4597 bufferSource);

	/**
	 * The camera position is passed apart from the two matrices, so a caller supplies translation
	 * and projection separately.
	 */
	@Invoker("renderSectionLayer")
	void anthology$renderPortalSectionLayer(
	        class_1921 renderType,
	        double cameraX,
	        double cameraY,
	        double cameraZ,
	        Matrix4f frustumMatrix,
	        Matrix4f projectionMatrix);

	@Invoker("renderSnowAndRain")
	void anthology$renderPortalWeather(class_765 lightTexture, float partialTick, double cameraX, double cameraY, double cameraZ);

	@Invoker("renderWorldBorder")
	void anthology$renderPortalWorldBorder(class_4184 camera);
}
