// Stand-in for Minecraft's MeshData, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.vertex;

/** A built mesh: here only its vertex count. */
public record MeshData(int vertices) {
}
