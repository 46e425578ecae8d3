// Stand-in for Minecraft's StreamCodec, which Maven Central does not serve: only the members this project calls.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);
}
