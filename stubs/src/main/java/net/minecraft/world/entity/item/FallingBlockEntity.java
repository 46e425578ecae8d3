// Stand-in for Minecraft's FallingBlockEntity, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;

public class FallingBlockEntity extends Entity {
    public int time;
}
