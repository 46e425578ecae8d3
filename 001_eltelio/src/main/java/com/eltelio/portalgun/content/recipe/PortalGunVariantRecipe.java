/*
 * Reads a crafting recipe from JSON as an ingredient item id and a variant name, upper-cased to
 * match PortalGunVariant. It matches an input of exactly two stacks holding the ingredient and a
 * portal gun of a different variant. Assembling finds the registered gun item of the recipe's
 * variant and transmutes the input gun into it, so the result keeps the gun's data, its owner
 * included.
 */
package com.eltelio.portalgun.content.recipe;

import com.eltelio.portalgun.content.item.PortalGunItem;
import com.eltelio.portalgun.content.portalgun.PortalGunVariant;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** A gun of another variant and the ingredient make a gun of this recipe's variant, with the same owner. */
public class PortalGunVariantRecipe extends CustomRecipe {
    /**
     * valueOf throws on an unknown variant name, so a recipe naming one fails when it is read.
     */
    public static final RecipeSerializer<PortalGunVariantRecipe> SERIALIZER = json -> new PortalGunVariantRecipe(
            BuiltInRegistries.ITEM.getValue(Identifier.parse(json.get("ingredient").getAsString())),
            PortalGunVariant.valueOf(json.get("variant").getAsString().toUpperCase()));
    private final Item ingredient;
    private final PortalGunVariant variant;

    public PortalGunVariantRecipe(Item ingredient, PortalGunVariant variant) {
        this.ingredient = ingredient;
        this.variant = variant;
    }

    private ItemStack gun(CraftingInput input) {
        // Takes the first gun not already of this variant, so a gun of the target variant can
        // never be the one converted.
        return input.items().stream().filter(stack -> stack.getItem() instanceof PortalGunItem gun && gun.getVariant() != variant).findFirst()
                .orElse(ItemStack.EMPTY);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Exactly two stacks, one a gun of another variant and some stack of the ingredient item;
        // if the ingredient is itself that gun's item, the gun satisfies both checks.
        return input.items().size() == 2 && !gun(input).isEmpty() && input.items().stream().anyMatch(stack -> stack.is(ingredient));
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        // Scans the item registry for the first portal gun item of the target variant; if none is
        // registered, the result is empty.
        for (Item item : BuiltInRegistries.ITEM) {
            if (item instanceof PortalGunItem gun && gun.getVariant() == variant) {
                return gun(input).transmuteCopy(gun);
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    public RecipeSerializer<PortalGunVariantRecipe> getSerializer() {
        return SERIALIZER;
    }
}
