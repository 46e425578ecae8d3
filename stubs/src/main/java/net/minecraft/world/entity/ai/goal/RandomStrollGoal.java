// Stand-in for Minecraft's RandomStrollGoal, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

/** Plain stand-in: the vanilla stroll search is not modelled; a forced trigger walks in place. */
public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected final double speedModifier;
    protected int interval;
    protected boolean forceTrigger;
    private final boolean checkNoActionTime;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval, boolean checkNoActionTime) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.interval = interval;
        this.checkNoActionTime = checkNoActionTime;
    }

    @Override
    public boolean canUse() {
        if (mob.hasControllingPassenger() || !forceTrigger && mob.getRandom().nextInt(Math.max(1, interval)) != 0) {
            return false;
        }
        wantedX = mob.getX();
        wantedY = mob.getY();
        wantedZ = mob.getZ();
        forceTrigger = false;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.hasControllingPassenger();
    }

    @Override
    public void start() {
        mob.getMoveControl().setWantedPosition(wantedX, wantedY, wantedZ, speedModifier);
    }

    public void trigger() {
        forceTrigger = true;
    }
}
