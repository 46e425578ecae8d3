// Stand-in for Minecraft's RenderTarget, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
}
