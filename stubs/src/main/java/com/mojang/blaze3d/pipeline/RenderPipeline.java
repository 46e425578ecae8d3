// Stand-in for Minecraft's RenderPipeline, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.Identifier;

/** A named draw pipeline and the shaders it uses. */
public record RenderPipeline(Identifier location, Identifier vertexShader, Identifier fragmentShader) {
}
