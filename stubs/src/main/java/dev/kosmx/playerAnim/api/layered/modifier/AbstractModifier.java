// Stand-in for playerAnimator's AbstractModifier, which Maven Central does not serve: only the members this project calls.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.api.layered.IAnimation;

public abstract class AbstractModifier implements IAnimation {
    @Override
    public void tick() {
    }

    @Override
    public void setupAnim(float tickDelta) {
    }
}
