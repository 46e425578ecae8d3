// Stand-in for Iron's Spellbooks's CastSource, which Maven Central does not serve: only the members this project calls.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    SPELLBOOK
}
