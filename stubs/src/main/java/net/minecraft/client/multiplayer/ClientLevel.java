// Stand-in for Minecraft's ClientLevel, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.particle.Particle;
import net.minecraft.world.level.Level;

/** The client's copy of a level, with the particles it shows. */
public class ClientLevel extends Level {
    private final List<Particle> particles = new ArrayList<>();

    public ClientLevel() {
        super(true);
    }

    public void addParticle(Particle particle) {
        particles.add(particle);
    }

    /** Ticks the entities, then the particles. */
    @Override
    public void tick() {
        super.tick();
        particles.forEach(Particle::tick);
    }
}
