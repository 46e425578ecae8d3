// Stand-in for Minecraft's VecDeltaCodec, which Maven Central does not serve: only the members this project calls.
package net.minecraft.network.protocol.game;

import net.minecraft.world.phys.Vec3;

public class VecDeltaCodec {
    private Vec3 base = Vec3.ZERO;

    public void setBase(Vec3 base) {
        this.base = base;
    }

    public Vec3 getBase() {
        return base;
    }
}
