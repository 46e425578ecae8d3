// Stand-in for Minecraft's VertexSorting, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.vertex;

public interface VertexSorting {
    VertexSorting DISTANCE_TO_ORIGIN = new VertexSorting() {
    };
}
