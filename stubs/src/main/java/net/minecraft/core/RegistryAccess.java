package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's RegistryAccess: finds a registry by its key. */
public interface RegistryAccess {

    <E> Optional<Registry<E>> lookup(ResourceKey<? extends Registry<? extends E>> key);

    /**
     * Returns a plain RegistryAccess here, while Minecraft's returns a RegistryAccess.Frozen.
     */
    @SuppressWarnings("unchecked")
    static RegistryAccess fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new RegistryAccess() {
            @Override
            public <E> Optional<Registry<E>> lookup(ResourceKey<? extends Registry<? extends E>> key) {
                return Optional.ofNullable((Registry<E>) registries.getValue(key.location()));
            }
        };
    }
}
