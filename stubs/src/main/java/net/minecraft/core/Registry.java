package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's Registry: values under their ids, in registration order. */
public class Registry<T> {

    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public <V extends T> V register(String id, V value) {
        ResourceLocation key = ResourceLocation.parse(id);
        byId.put(key, value);
        ids.put(value, key);
        return value;
    }

    public ResourceLocation getKey(T value) { return ids.get(value); }

    /**
     * Unknown ids give null here, even for items. Minecraft's defaulted item registry gives air.
     */
    public T getValue(ResourceLocation id) { return byId.get(id); }

    public Set<ResourceLocation> keySet() { return byId.keySet(); }

    public Stream<T> stream() { return byId.values().stream(); }
}
