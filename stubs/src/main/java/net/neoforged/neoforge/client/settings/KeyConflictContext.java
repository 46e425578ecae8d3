// Stand-in for NeoForge's KeyConflictContext, which Maven Central does not serve: only the members this project calls.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext {
    UNIVERSAL,
    IN_GAME,
    GUI
}
