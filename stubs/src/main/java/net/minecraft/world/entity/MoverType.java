// Stand-in for Minecraft's MoverType, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity;

public enum MoverType {
    SELF,
    PLAYER
}
