// Stand-in for Minecraft's CollisionContext, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
