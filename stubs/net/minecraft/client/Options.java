// Stand-in for the Minecraft 26.2 client: some of the game's options at their usual defaults.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

public class Options {
    public enum CloudStatus { OFF, FAST, FANCY }
    public enum GraphicsStatus { FAST, FANCY, FABULOUS }
    public enum ParticleStatus { ALL, DECREASED, MINIMAL }

    private final Map<String, OptionInstance<?>> byName = new LinkedHashMap<>();
    private final OptionInstance<Integer> renderDistance = option("renderDistance", 12);
    private final OptionInstance<Integer> simulationDistance = option("simulationDistance", 12);
    private final OptionInstance<Double> entityDistanceScaling = option("entityDistanceScaling", 1.0D);
    private final OptionInstance<Integer> framerateLimit = option("framerateLimit", 120);
    private final OptionInstance<Boolean> entityShadows = option("entityShadows", true);
    private final OptionInstance<Boolean> ambientOcclusion = option("ambientOcclusion", true);
    private final OptionInstance<CloudStatus> cloudStatus = option("cloudStatus", CloudStatus.FANCY);
    private final OptionInstance<GraphicsStatus> graphicsMode = option("graphicsMode", GraphicsStatus.FANCY);
    private final OptionInstance<ParticleStatus> particles = option("particles", ParticleStatus.ALL);
    private final OptionInstance<Integer> fov = option("fov", 70);
    private final File optionsFile;

    /**
     * Unlike the game's Options, which reads an existing options.txt when constructed, this stub
     * only keeps the file's path, so every option starts at the default above.
     */
    public Options(File gameDirectory) {
        optionsFile = new File(gameDirectory, "options.txt");
    }

    private <T> OptionInstance<T> option(String name, T value) {
        OptionInstance<T> option = new OptionInstance<>(value);
        byName.put(name, option);
        return option;
    }

    public OptionInstance<Integer> renderDistance() { return renderDistance; }
    public OptionInstance<Integer> simulationDistance() { return simulationDistance; }
    public OptionInstance<Double> entityDistanceScaling() { return entityDistanceScaling; }
    public OptionInstance<Integer> framerateLimit() { return framerateLimit; }
    public OptionInstance<Boolean> entityShadows() { return entityShadows; }
    public OptionInstance<Boolean> ambientOcclusion() { return ambientOcclusion; }
    public OptionInstance<CloudStatus> cloudStatus() { return cloudStatus; }
    public OptionInstance<GraphicsStatus> graphicsMode() { return graphicsMode; }
    public OptionInstance<ParticleStatus> particles() { return particles; }
    public OptionInstance<Integer> fov() { return fov; }

    // Writes options.txt in the game folder, one name:value line for each option.
    public void save() throws IOException {
        // The game's save writes many more entries than these ten.
        try (PrintWriter out = new PrintWriter(optionsFile, "UTF-8")) {
            byName.forEach((name, option) -> out.println(name + ":" + option.get()));
        }
    }
}
