// Stand-in for Fabric Loader's ClientModInitializer, which Maven Central does not serve: only the members this project calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
