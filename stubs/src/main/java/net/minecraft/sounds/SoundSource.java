// Stand-in for Minecraft's SoundSource, which Maven Central does not serve: only the members this project calls.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS,
    BLOCKS,
    NEUTRAL
}
