// Stand-in for Minecraft's CustomRecipe, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.item.crafting;

public abstract class CustomRecipe implements Recipe<CraftingInput> {
}
