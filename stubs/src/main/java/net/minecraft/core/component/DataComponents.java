package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.component.CustomData;

/** Stand-in for Minecraft's DataComponents: a few types; creative_slot_lock is never saved, so has no codec. */
public final class DataComponents {

    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", CustomData.CODEC);
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT);
    /**
     * Minecraft types this component with Unit rather than Boolean; neither has a codec for
     * saving.
     */
    public static final DataComponentType<Boolean> CREATIVE_SLOT_LOCK = register("creative_slot_lock", null);

    private static <T> DataComponentType<T> register(String id, Codec<T> codec) {
        return BuiltInRegistries.DATA_COMPONENT_TYPE.register("minecraft:" + id, new DataComponentType<>(codec));
    }
}
