// Stand-in for Minecraft's DeltaTracker, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
