// Stand-in for playerAnimator's IAnimation, which Maven Central does not serve: only the members this project calls.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
    void tick();

    void setupAnim(float tickDelta);
}
