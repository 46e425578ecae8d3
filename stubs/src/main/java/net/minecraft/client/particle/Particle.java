// Stand-in for Minecraft's Particle, which Maven Central does not serve: only the members this project calls.
package net.minecraft.client.particle;

public abstract class Particle {
    protected double x;
    protected double y;
    protected double z;
    protected int age;

    protected Particle(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void tick() {
        age++;
    }

    public int getAge() {
        return age;
    }
}
