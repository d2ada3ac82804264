// Stand-in for the Minecraft 26.2 client: only what FpsBoost26 reaches by reflection.
package net.minecraft.client;

import java.io.File;

public class Minecraft {
    private static volatile Minecraft instance;

    public final Options options;

    public Minecraft(File gameDirectory) {
        options = new Options(gameDirectory);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }
}
