// Stand-in for Minecraft's RecipeSerializer, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

/** Reads a recipe of its type from its JSON file. */
@FunctionalInterface
public interface RecipeSerializer<T extends Recipe<?>> {
    T fromJson(JsonObject json);
}
