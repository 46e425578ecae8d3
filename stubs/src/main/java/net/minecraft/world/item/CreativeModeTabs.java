// Stand-in for Minecraft's CreativeModeTabs, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = ResourceKey.create(Registries.CREATIVE_MODE_TAB,
            Identifier.withDefaultNamespace("tools_and_utilities"));
    private static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = Map.of(TOOLS_AND_UTILITIES, new CreativeModeTab());

    private CreativeModeTabs() {
    }

    public static Map<ResourceKey<CreativeModeTab>, CreativeModeTab> tabs() {
        return TABS;
    }
}
