// Stand-in for Minecraft's PortalParticle, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.particle;

public class PortalParticle extends Particle {
    public PortalParticle(double x, double y, double z) {
        super(x, y, z);
    }

    @Override
    public void tick() {
        super.tick();
    }
}
