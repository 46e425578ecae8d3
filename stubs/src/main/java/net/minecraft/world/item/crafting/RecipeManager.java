// Stand-in for Minecraft's RecipeManager, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The recipes of a namespace, read from data/<ns>/recipe/*.json by their serializers. */
public final class RecipeManager {
    private final List<Recipe<CraftingInput>> recipes = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public RecipeManager(String namespace) throws IOException {
        String dir = "data/" + namespace + "/recipe/";
        for (URL url : Collections.list(ClassLoader.getSystemResources(dir))) {
            List<String> files = new ArrayList<>();
            if (url.getProtocol().equals("jar")) {
                String path = url.getPath();
                try (JarFile jar = new JarFile(new File(path.substring("file:".length(), path.indexOf("!/"))))) {
                    jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(dir) && n.endsWith(".json")).forEach(files::add);
                }
            } else {
                try (Stream<Path> list = Files.list(Path.of(url.getPath()))) {
                    list.map(p -> dir + p.getFileName()).filter(n -> n.endsWith(".json")).forEach(files::add);
                }
            }
            for (String file : files) {
                try (InputStreamReader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream(file), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString()));
                    recipes.add((Recipe<CraftingInput>) serializer.fromJson(json));
                }
            }
        }
    }

    /**
     * Gives the assembled result of the first matching recipe in load order, whereas Minecraft's
     * lookup returns the recipe holder rather than a crafted stack.
     */
    public Optional<ItemStack> craft(CraftingInput input, Level level) {
        return recipes.stream().filter(r -> r.matches(input, level)).findFirst().map(r -> r.assemble(input));
    }
}
