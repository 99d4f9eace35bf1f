package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Stand-in for Minecraft's DataComponentPatch: the components a stack sets (a value) or removes
 * (empty). Its codec writes each set component under its id and each removed one as "!id", and
 * fails whole when a set component's type has no codec.
 */
public final class DataComponentPatch {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<DataComponentPatch> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, DataComponentPatch patch) {
            Map<T, T> map = new LinkedHashMap<>();
            for (var entry : patch.entrySet()) {
                String id = String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey()));
                if (entry.getValue().isEmpty()) {
                    map.put(ops.createString("!" + id), ops.emptyMap());
                    continue;
                }
                Codec codec = entry.getKey().codec();
                if (codec == null) {
                    return DataResult.error("No codec for component " + id);
                }
                DataResult<T> value = codec.encodeStart(ops, entry.getValue().get());
                if (value.result().isEmpty()) {
                    return value;
                }
                map.put(ops.createString(id), value.result().get());
            }
            return DataResult.success(ops.createMap(map));
        }
    };

    private final Map<DataComponentType<?>, Optional<?>> map;

    public DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) {
        this.map = map;
    }

    public boolean isEmpty() { return map.isEmpty(); }

    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() { return map.entrySet(); }
}
