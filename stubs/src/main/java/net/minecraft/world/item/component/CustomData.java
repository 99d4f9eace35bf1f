package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;

/** Stand-in for Minecraft's CustomData: a stack's free-form NBT, saved as that NBT. */
public record CustomData(CompoundTag tag) {

    /**
     * Encodes only; Minecraft's codec also decodes a compound or an SNBT string.
     */
    public static final Codec<CustomData> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, CustomData input) {
            return DataResult.success(NbtOps.INSTANCE.convertTo(ops, input.tag));
        }
    };

    public static CustomData of(CompoundTag tag) {
        return new CustomData(tag.copy());
    }
}
