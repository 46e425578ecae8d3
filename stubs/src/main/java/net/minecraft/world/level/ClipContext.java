// Stand-in for Minecraft's ClipContext, which Maven Central does not serve: only the members this project calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        // This stub drops the entity and uses an empty collision context, whereas Minecraft builds
        // the context from the entity.
        this(from, to, block, fluid, CollisionContext.empty());
    }

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, CollisionContext context) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public Fluid getFluid() {
        return fluid;
    }

    public enum Block {
        COLLIDER,
        OUTLINE
    }

    public enum Fluid {
        NONE,
        ANY
    }
}
