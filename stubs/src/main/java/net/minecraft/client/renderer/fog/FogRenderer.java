// Stand-in for Minecraft's FogRenderer, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.fog;

public class FogRenderer {
    public static final int FOG_UBO_SIZE = 48;
}
