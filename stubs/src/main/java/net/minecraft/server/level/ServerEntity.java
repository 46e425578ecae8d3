// Stand-in for Minecraft's ServerEntity, which Maven Central does not serve: only the members this project calls.
package net.minecraft.server.level;

import net.minecraft.network.protocol.game.VecDeltaCodec;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ServerEntity {
    private final VecDeltaCodec positionCodec = new VecDeltaCodec();
    private Vec3 lastSentMovement;
    private int updateInterval;

    public ServerEntity(Entity entity) {
        positionCodec.setBase(entity.trackingPosition());
        lastSentMovement = entity.getDeltaMovement();
    }
}
