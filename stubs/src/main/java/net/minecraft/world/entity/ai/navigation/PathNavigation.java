// Stand-in for Minecraft's PathNavigation, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    protected Mob mob;
    protected Path path;
    protected NodeEvaluator nodeEvaluator;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public void stop() {
        path = null;
    }
}
