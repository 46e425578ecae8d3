// Stand-in for Iron's Spellbooks's AntiMagicSusceptible, which Maven Central does not serve: only the members this project calls.
package io.redspace.ironsspellbooks.entity.mobs;

import io.redspace.ironsspellbooks.api.magic.MagicData;

public interface AntiMagicSusceptible {
    void onAntiMagic(MagicData playerMagicData);
}
