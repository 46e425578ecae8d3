// Stand-in for Minecraft's InputConstants, which Maven Central does not serve: only the members this project calls.
package com.mojang.blaze3d.platform;

import java.util.List;

public final class InputConstants {
    private InputConstants() {
    }

    /** The key or button a name such as key.keyboard.r or key.mouse.middle stands for; null for none. */
    public static Key getKey(String name) {
        for (Type type : Type.values()) {
            for (int value = 0; value <= 348; value++) {
                Key key = type.getOrCreate(value);
                if (key.getName().equals(name)) {
                    return key;
                }
            }
        }
        return null;
    }

    public enum Type {
        KEYBOARD,
        MOUSE;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    /** A keyboard key by its GLFW key code, or a mouse button by its number. */
    public record Key(Type type, int value) {
        /** As the game names it: letters (GLFW codes 65 to 90) and the first three buttons by name, the rest by number. */
        public String getName() {
            if (type == Type.KEYBOARD && value >= 'A' && value <= 'Z') {
                return "key.keyboard." + Character.toLowerCase((char) value);
            }
            if (type == Type.MOUSE) {
                return "key.mouse." + (value < 3 ? List.of("left", "right", "middle").get(value) : String.valueOf(value + 1));
            }
            return "key.keyboard." + value;
        }
    }
}
