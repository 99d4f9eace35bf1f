package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;

/** Stand-in for Minecraft's DataComponentType: a kind of component, with a codec when it is saved. */
public final class DataComponentType<T> {

    private final Codec<T> codec;

    public DataComponentType(Codec<T> codec) {
        this.codec = codec;
    }

    public Codec<T> codec() { return codec; }

    public Codec<T> codecOrThrow() {
        if (codec == null) {
            throw new IllegalStateException(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this) + " is not a persistent component");
        }
        return codec;
    }
}
