// Stand-in for Minecraft's ShaderInstance, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

/** A loaded shader program, known here by its name and the vertex format it reads. */
public record ShaderInstance(String name, VertexFormat format) {
}
