// Stand-in for Minecraft's VecDeltaCodec, which Maven Central does not serve: only the members this project calls.
package net.minecraft.network.protocol.game;

public class VecDeltaCodec {
}
