// Stand-in for Minecraft's Minecraft, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

public class Minecraft {
    private RenderTarget mainRenderTarget;
}
