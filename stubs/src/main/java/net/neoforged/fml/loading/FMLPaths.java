package net.neoforged.fml.loading;

import java.nio.file.Path;

/** Stand-in for NeoForge's FMLPaths: folders under the game directory the host sets. */
public enum FMLPaths {
    CONFIGDIR("config");

    private static Path gameDir = Path.of("");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public static void loadAbsolutePaths(Path root) {
        gameDir = root;
    }

    public Path get() { return gameDir.resolve(relative).toAbsolutePath(); }
}
