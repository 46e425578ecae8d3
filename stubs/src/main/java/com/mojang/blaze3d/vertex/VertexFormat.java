// Stand-in for Minecraft's VertexFormat, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        TRIANGLES,
        QUADS
    }
}
