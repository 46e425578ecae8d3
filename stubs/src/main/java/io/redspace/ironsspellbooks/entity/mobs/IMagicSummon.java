// Stand-in for Iron's Spellbooks's IMagicSummon, which Maven Central does not serve: only the members this project calls.
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.Entity;

public interface IMagicSummon {
    Entity getSummoner();
}
