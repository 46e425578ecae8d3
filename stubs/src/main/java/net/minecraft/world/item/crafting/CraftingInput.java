// Stand-in for Minecraft's CraftingInput, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;

/** The stacks in a crafting grid. */
public record CraftingInput(List<ItemStack> items) {
    public static CraftingInput of(List<ItemStack> items) {
        return new CraftingInput(items.stream().filter(stack -> !stack.isEmpty()).toList());
    }
}
