// Stand-in for Fabric API's VanillaHudElements, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

public final class VanillaHudElements {
    public static final Identifier CROSSHAIR = Identifier.withDefaultNamespace("crosshair");

    private VanillaHudElements() {
    }
}
