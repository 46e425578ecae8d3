// Stand-in for NeoForge's VanillaGuiLayers, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.Identifier;

public final class VanillaGuiLayers {
    public static final Identifier CROSSHAIR = Identifier.withDefaultNamespace("crosshair");

    private VanillaGuiLayers() {
    }
}
