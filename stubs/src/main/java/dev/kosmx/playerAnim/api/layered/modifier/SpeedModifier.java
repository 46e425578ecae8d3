// Stand-in for playerAnimator's SpeedModifier, which Maven Central does not serve: only the members this project calls.
package dev.kosmx.playerAnim.api.layered.modifier;

/** Plays the animation at {@code speed} times its rate: tick advances the played time by it. */
public class SpeedModifier extends AbstractModifier {
    public float speed;
    private float time;

    public SpeedModifier(float speed) {
        this.speed = speed;
    }

    @Override
    public void tick() {
        time += speed;
    }

    public float getTime() {
        return time;
    }
}
