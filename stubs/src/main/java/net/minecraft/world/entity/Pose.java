// Stand-in for Minecraft's Pose, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity;

public enum Pose {
    STANDING
}
