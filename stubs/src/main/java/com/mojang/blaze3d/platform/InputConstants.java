// Stand-in for Minecraft's InputConstants, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    public enum Type {
        KEYBOARD,
        MOUSE
    }
}
