// Stand-in for Minecraft's Language, which Maven Central does not serve: only the members this project calls.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** en_us only; a key's namespace (its second part) says which mod's lang file holds it. */
public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, JsonObject> files = new ConcurrentHashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public String getOrDefault(String key) {
        String[] parts = key.split("\\.");
        if (parts.length < 2) {
            return key;
        }
        JsonObject file = files.computeIfAbsent(parts[1], Language::load);
        return file.has(key) ? file.get(key).getAsString() : key;
    }

    private static JsonObject load(String namespace) {
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            return new JsonObject();
        }
    }
}
