// Stand-in for Minecraft's Options, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    private static final KeyMapping.Category GAMEPLAY = new KeyMapping.Category(net.minecraft.resources.Identifier.withDefaultNamespace("gameplay"));
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, GAMEPLAY);
    private final OptionInstance<Integer> fov = new OptionInstance<>(70, value -> value >= 30 && value <= 110);

    /** The game's default render distance, in chunks. */
    public int getEffectiveRenderDistance() {
        return 12;
    }

    public OptionInstance<Integer> fov() {
        return fov;
    }
}
