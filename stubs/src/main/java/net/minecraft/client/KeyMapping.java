// Stand-in for Minecraft's KeyMapping, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final InputConstants.Type type;
    private final int defaultKey;
    private final Category category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int defaultKey, Category category) {
        this.name = name;
        this.type = type;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    public boolean isDown() {
        return down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
