// Stand-in for Fabric Loader's ModInitializer, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
