// Stand-in for Minecraft's ItemLike, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
