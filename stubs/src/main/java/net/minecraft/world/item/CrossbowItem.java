// Stand-in for Minecraft's CrossbowItem, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Only the bolt's spawn point is modelled. */
public class CrossbowItem {
    public static Vec3 createProjectile(LivingEntity shooter) {
        return new Vec3(shooter.getX(), shooter.getEyeY() - 0.15F, shooter.getZ());
    }
}
