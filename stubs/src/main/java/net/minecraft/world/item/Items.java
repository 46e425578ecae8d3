// Stand-in for Minecraft's Items, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item WHITE_DYE = register("white_dye");
    public static final Item LIGHT_BLUE_DYE = register("light_blue_dye");
    public static final Item ORANGE_DYE = register("orange_dye");
    public static final Item RED_DYE = register("red_dye");
    public static final Item PURPLE_DYE = register("purple_dye");

    private Items() {
    }

    /**
     * Every item here is a plain item with default properties, whereas Minecraft's air item is
     * tied to the air block.
     */
    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
