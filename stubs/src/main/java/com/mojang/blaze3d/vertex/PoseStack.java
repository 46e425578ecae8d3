// Stand-in for Minecraft's PoseStack, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
