package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import java.util.Map;

import net.minecraft.core.RegistryAccess;

/** Stand-in for Minecraft's RegistryOps: the given ops, carrying the registries codecs may look up. */
public record RegistryOps<T>(DynamicOps<T> delegate, RegistryAccess registries) implements DynamicOps<T> {

    /**
     * Takes a RegistryAccess here, while Minecraft's create takes any HolderLookup.Provider.
     */
    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, RegistryAccess registries) {
        return new RegistryOps<>(delegate, registries);
    }

    @Override public T createInt(int value) { return delegate.createInt(value); }

    @Override public T createString(String value) { return delegate.createString(value); }

    @Override public T createMap(Map<T, T> map) { return delegate.createMap(map); }

    @Override public T emptyMap() { return delegate.emptyMap(); }
}
