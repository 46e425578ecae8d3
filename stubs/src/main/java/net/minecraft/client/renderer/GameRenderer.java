// Stand-in for Minecraft's GameRenderer, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import net.minecraft.client.renderer.fog.FogRenderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_SHADER = new ShaderInstance();
    private RenderTarget mainRenderTarget;
    private final FogRenderer fogRenderer = new FogRenderer();

    public static ShaderInstance getPositionShader() {
        return POSITION_SHADER;
    }
}
