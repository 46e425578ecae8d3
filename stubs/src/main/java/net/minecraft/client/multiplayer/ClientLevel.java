// Stand-in for Minecraft's ClientLevel, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
