package net.neoforged.fml;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for NeoForge's ModList: the ids of the mods the host has loaded. */
public final class ModList {

    private static final ModList INSTANCE = new ModList();

    private final Set<String> modIds = new LinkedHashSet<>();

    public static ModList get() { return INSTANCE; }

    /** Called by the host for each mod it loads. */
    public void add(String modId) { modIds.add(modId); }

    public boolean isLoaded(String modId) { return modIds.contains(modId); }

    public Set<String> getModIds() { return Collections.unmodifiableSet(modIds); }
}
