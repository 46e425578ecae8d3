// Stand-in for Minecraft's BlockEntity, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
