// Stand-in for Minecraft's CameraRenderState, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
