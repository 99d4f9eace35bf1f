package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** Stand-in for NeoForge's FMLLoader: the stand-in host runs as a client with an integrated server. */
public final class FMLLoader {

    private static final Dist DIST = Dist.CLIENT;

    public static Dist getDist() { return DIST; }
}
