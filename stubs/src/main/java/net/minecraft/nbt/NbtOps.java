package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's NbtOps: builds NBT, and converts NBT into another form. */
public final class NbtOps implements DynamicOps<Tag> {

    public static final NbtOps INSTANCE = new NbtOps();

    @Override public Tag createInt(int value) { return new IntTag(value); }

    @Override public Tag createString(String value) { return new StringTag(value); }

    @Override public Tag emptyMap() { return new CompoundTag(); }

    @Override
    public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((key, value) -> tag.put(((StringTag) key).value(), value));
        return tag;
    }

    public <U> U convertTo(DynamicOps<U> ops, Tag tag) {
        if (tag instanceof IntTag i) return ops.createInt(i.value());
        if (tag instanceof StringTag s) return ops.createString(s.value());
        // Only int, string and compound tags convert here; Minecraft's NbtOps handles every NBT
        // type.
        CompoundTag compound = (CompoundTag) tag;
        Map<U, U> map = new LinkedHashMap<>();
        for (String key : compound.keySet()) {
            map.put(ops.createString(key), convertTo(ops, compound.get(key)));
        }
        return ops.createMap(map);
    }
}
