package com.eltelio.anthology.time;

import net.minecraft.server.level.ServerPlayer;

/**
 * A player's chronosphere level raises the ceiling on how fast time may run for it: one step above
 * the default ceiling per level. The ceiling is not saved, so it is re-applied on join, respawn and
 * dimension change.
 */
public final class ChronosphereManager {
    public static final double DEFAULT_CEILING = 3.0;

    private ChronosphereManager() {
    }

    public static void refresh(ServerPlayer player) {
        ((TimeDilationEntityAccess) player).anthology$setTimeDilationCeiling(DEFAULT_CEILING + TimeDilationHooks.chronosphereLevel(player));
    }
}
