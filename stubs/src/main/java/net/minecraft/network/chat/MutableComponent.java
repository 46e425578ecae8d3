// Stand-in for Minecraft's MutableComponent, which Maven Central does not serve: only the members this project calls.
package net.minecraft.network.chat;

import java.util.Arrays;
import net.minecraft.locale.Language;

/** Literal text or a translation key with arguments, resolved through the lang files. */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        Object[] resolved = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        String format = Language.getInstance().getOrDefault(key);
        try {
            return String.format(format, resolved);
        } catch (java.util.IllegalFormatException e) {
            return format;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
