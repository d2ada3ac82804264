/*
 * Boots the stub launcher in a temporary game folder for two seconds while capturing standard
 * output, then checks the mod's startup messages and the options.txt left behind.
 */
package com.jalrirex.fpsboost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FpsBoost26Test {
    @Test
    void loadsAsClientModAndTunesTheClientOptions(@TempDir Path gameDirectory) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Autoflush pushes each println into the buffer at once; the finally block restores the
        // real stream even if startup throws.
        System.setOut(new PrintStream(printed, true));
        try {
            Main.main(new String[] {gameDirectory.toString(), "2"});
        } finally {
            System.setOut(console);
        }

        assertTrue(printed.toString().contains("[FPSBoost26] Loaded for Minecraft 26.2."));
        assertTrue(printed.toString().contains("[FPSBoost26] Applied 9 performance settings."));
        // fov:70 is the stub's default, so ten lines cover nine changed settings plus one
        // untouched value, in declaration order.
        assertEquals(List.of("renderDistance:4", "simulationDistance:4", "entityDistanceScaling:0.5",
                "framerateLimit:500", "entityShadows:false", "ambientOcclusion:false", "cloudStatus:OFF",
                "graphicsMode:FAST", "particles:MINIMAL", "fov:70"),
                Files.readAllLines(gameDirectory.resolve("options.txt")));
    }
}
