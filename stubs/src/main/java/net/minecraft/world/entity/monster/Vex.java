// Stand-in for Minecraft's Vex, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
    }
}
