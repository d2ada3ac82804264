// Stand-in for Fabric Loader's API (not served by Maven Central): the one method the mod implements.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
