// Stand-in for Minecraft's Monster, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Monster extends PathfinderMob {
    public Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
