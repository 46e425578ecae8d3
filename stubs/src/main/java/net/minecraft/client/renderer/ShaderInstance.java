// Stand-in for Minecraft's ShaderInstance, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
