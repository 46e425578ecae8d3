// Stand-in for Minecraft's InteractionResult, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL
}
