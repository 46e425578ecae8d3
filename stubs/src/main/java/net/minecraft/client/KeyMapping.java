// Stand-in for Minecraft's KeyMapping, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

/** A key binding: held down or not, with the presses not yet consumed. */
public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    private final Category category;
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int defaultKey, Category category) {
        this.name = name;
        this.category = category;
        this.key = type.getOrCreate(defaultKey);
        ALL.put(name, this);
    }

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int defaultKey, Category category) {
        this(name, type, defaultKey, category);
    }

    public static KeyMapping byName(String name) {
        return ALL.get(name);
    }

    /** A key or button goes down or up, as the keyboard and mouse report it: the mappings bound to it follow. */
    public static void set(InputConstants.Key key, boolean down) {
        ALL.values().stream().filter(mapping -> mapping.key.equals(key)).forEach(mapping -> mapping.setDown(down));
    }

    public String getName() {
        return name;
    }

    public boolean isDown() {
        return down;
    }

    /** The key goes down (counting a press) or up. */
    public void setDown(boolean down) {
        if (down && !this.down) {
            clickCount++;
        }
        this.down = down;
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
