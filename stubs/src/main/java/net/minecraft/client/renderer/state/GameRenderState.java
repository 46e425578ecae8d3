// Stand-in for Minecraft's GameRenderState, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.state;

public class GameRenderState {
    public boolean useShaderTransparency() {
        return true;
    }
}
