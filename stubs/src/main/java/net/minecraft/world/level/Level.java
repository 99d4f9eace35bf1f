package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's Level: a world with its registries and, on the server side, its server. */
public class Level {

    private final RegistryAccess registryAccess;
    private final MinecraftServer server;

    public Level(RegistryAccess registryAccess, MinecraftServer server) {
        this.registryAccess = registryAccess;
        this.server = server;
    }

    public RegistryAccess registryAccess() { return registryAccess; }

    public MinecraftServer getServer() { return server; }
}
