// Stand-in for Minecraft's CloudStatus, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client;

public enum CloudStatus {
    OFF,
    FAST,
    FANCY
}
