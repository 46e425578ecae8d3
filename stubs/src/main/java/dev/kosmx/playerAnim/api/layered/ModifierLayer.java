// Stand-in for playerAnimator's ModifierLayer, which Maven Central does not serve: only the members this project calls.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.layered.modifier.AbstractModifier;
import java.util.ArrayList;
import java.util.List;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private final List<AbstractModifier> modifiers = new ArrayList<>();

    public void addModifier(AbstractModifier modifier, int index) {
        modifiers.add(index, modifier);
    }

    @Override
    public void tick() {
        modifiers.forEach(AbstractModifier::tick);
    }

    @Override
    public void setupAnim(float tickDelta) {
        modifiers.forEach(m -> m.setupAnim(tickDelta));
    }
}
