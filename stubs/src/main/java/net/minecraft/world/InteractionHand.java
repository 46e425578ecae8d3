// Stand-in for Minecraft's InteractionHand, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
