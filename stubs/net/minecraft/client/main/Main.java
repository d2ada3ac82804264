// Stand-in launcher for the Minecraft 26.2 client with Fabric Loader: it does the hosts' part and no more.
package net.minecraft.client.main;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;

public class Main {
    // Arguments: the game folder (default run) and how many seconds the client stays up (default 3).
    public static void main(String[] args) throws Exception {
        File gameDirectory = new File(args.length > 0 ? args[0] : "run");
        long seconds = args.length > 1 ? Long.parseLong(args[1]) : 3;

        // Fabric's part: create each client entrypoint named in fabric.mod.json and initialize it.
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
                Class<?> type = Class.forName(entry.getAsString());
                ((ClientModInitializer) type.getConstructor().newInstance()).onInitializeClient();
            }
        }

        // The game's part: the client comes up in its game folder and stays up for a while.
        gameDirectory.mkdirs();
        new Minecraft(gameDirectory);
        Thread.sleep(seconds * 1000L);
    }
}
