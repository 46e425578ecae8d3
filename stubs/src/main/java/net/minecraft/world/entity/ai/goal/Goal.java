// Stand-in for Minecraft's Goal, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return canUse();
    }

    public void start() {
    }
}
