// Stand-in for Minecraft's CreativeModeTab, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public class CreativeModeTab {
    private final List<ItemStack> displayItems = new ArrayList<>();

    /** The stacks the tab lists, in order; the start fills it when the tabs are built. */
    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }
}
