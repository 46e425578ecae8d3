// Stand-in for NeoForge's IPayloadContext, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    void enqueueWork(Runnable task);
}
