// Stand-in for Iron's Spellbooks's AbstractSpell, which Maven Central does not serve: only the members this project calls.
package io.redspace.ironsspellbooks.api.spells;

public abstract class AbstractSpell {
}
