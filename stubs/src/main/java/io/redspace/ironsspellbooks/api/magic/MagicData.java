// Stand-in for Iron's Spellbooks's MagicData, which Maven Central does not serve: only the members this project calls.
package io.redspace.ironsspellbooks.api.magic;

public class MagicData {
}
