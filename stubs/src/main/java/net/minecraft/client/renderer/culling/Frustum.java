// Stand-in for Minecraft's Frustum, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.renderer.culling;

public class Frustum {
    public Frustum offsetToFullyIncludeCameraCube(int bound) {
        return new Frustum();
    }
}
