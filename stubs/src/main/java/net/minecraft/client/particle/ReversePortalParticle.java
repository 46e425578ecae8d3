// Stand-in for Minecraft's ReversePortalParticle, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.particle;

public class ReversePortalParticle extends PortalParticle {
    public ReversePortalParticle(double x, double y, double z) {
        super(x, y, z);
    }

    /** Its own tick, as in the game: it ages without running the portal particle's tick. */
    @Override
    public void tick() {
        age++;
    }
}
