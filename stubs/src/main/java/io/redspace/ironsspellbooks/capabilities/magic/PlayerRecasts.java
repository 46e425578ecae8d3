// Stand-in for Iron's Spellbooks's PlayerRecasts, which Maven Central does not serve: only the members this project calls.
package io.redspace.ironsspellbooks.capabilities.magic;

public class PlayerRecasts {
    public void tickRecasts() {
    }
}
