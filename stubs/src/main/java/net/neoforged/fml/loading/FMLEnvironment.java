// Stand-in for NeoForge's FMLEnvironment, which Maven Central does not serve: only the members this project calls.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    private FMLEnvironment() {
    }

    /** The stand-in game is a client with its integrated server. */
    public static Dist getDist() {
        return Dist.CLIENT;
    }
}
