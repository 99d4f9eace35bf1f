package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

/** Stand-in for NeoForge's ServerLifecycleHooks: the server that is running, if any. */
public final class ServerLifecycleHooks {

    private static MinecraftServer currentServer;

    public static void handleServerAboutToStart(MinecraftServer server) { currentServer = server; }

    public static MinecraftServer getCurrentServer() { return currentServer; }
}
