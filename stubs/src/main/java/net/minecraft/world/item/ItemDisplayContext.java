// Stand-in for Minecraft's ItemDisplayContext, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE,
    FIRST_PERSON_RIGHT_HAND,
    GUI,
    GROUND,
    FIXED
}
