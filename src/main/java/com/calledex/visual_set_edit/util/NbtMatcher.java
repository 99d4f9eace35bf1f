/*
 * Builds one NBT compound from an item stack's component changes so that two stacks can be
 * compared by their data. toTag encodes the stack's component patch with registry-aware ops, falls
 * back to encoding each component on its own when the whole patch yields no compound, and then
 * lifts custom_data entries to the top level. registryAccess picks the registries that encoding
 * uses, and Cache memoizes results per stack instance.
 */
package com.calledex.visual_set_edit.util;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.calledex.visual_set_edit.client.ClientRegistryAccess;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class NbtMatcher {

    private static final String CUSTOM_DATA_ID = "minecraft:custom_data";

    /**
     * Two nulls are equal and one null is unequal. Otherwise the tags are compared structurally.
     */
    public static boolean equals(CompoundTag a, CompoundTag b) {
        if (a == null && b == null) return true;
        if (a == null || b == null) return false;
        return a.equals(b);
    }

    public static CompoundTag toTag(ItemStack stack) {
        CompoundTag result = new CompoundTag();
        
        if (stack == null || stack.isEmpty()) {
            return result;
        }
        
        DataComponentPatch patch = stack.getComponentsPatch();
        // A stack with no changed components gives {}, the same as an empty stack, so a plain
        // stone stack and an empty stack compare equal.
        if (patch.isEmpty()) {
            return result;
        }

        // Registry-aware ops let components that refer to registry entries encode by id.
        DynamicOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, registryAccess());
        Tag encoded = DataComponentPatch.CODEC.encodeStart(ops, patch).result().orElse(null);
        if (encoded instanceof CompoundTag tag) {
            result.merge(tag);
        } else {
            encodeEach(ops, patch, result);
        }

        // Flatten custom data entries into the top level of the result
        Tag customData = result.get(CUSTOM_DATA_ID);
        // Custom keys land beside the component ids, so a custom key equal to a component id
        // merges into or replaces that entry.
        if (customData instanceof CompoundTag compound) {
            CompoundTag customCopy = compound.copy();
            result.remove(CUSTOM_DATA_ID);
            result.merge(customCopy);
        }
        
        return result;
    }

    private static void encodeEach(DynamicOps<Tag> ops, DataComponentPatch patch, CompoundTag result) {
        for (var entry : patch.entrySet()) {
            DataComponentType<?> type = entry.getKey();
            var value = entry.getValue();
            // An empty value marks a component removed by the patch. Removals are left out, so
            // they do not affect matching.
            if (value.isEmpty()) {
                continue;
            }

            ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
            if (id == null) {
                continue;
            }

            DataResult<Tag> encoded;
            try {
                // The raw cast lets value.get() be passed to a wildcard codec. codecOrThrow throws
                // for types without a codec, and that case is caught, logged once per id and
                // skipped.
                encoded = ((DataComponentType) type).codecOrThrow().encodeStart(ops, value.get());
            } catch (Exception e) {
                VseLog.warnOnce("nbt_component_skip:" + id, "物品组件 {} 无法序列化，已跳过", id);
                continue;
            }

            Tag tag = encoded.result().orElse(null);
            if (tag == null) {
                VseLog.warnOnce("nbt_component_skip:" + id, "物品组件 {} 无法序列化，已跳过", id);
                continue;
            }

            // Keys use the full id, such as minecraft:custom_data, so the flattening step above
            // also works on this path.
            result.put(id.toString(), tag);
        }
    }

    /**
     * The running server comes first, then the client's registries, and last the built-in
     * registries alone, which lack the data-driven entries.
     */
    private static RegistryAccess registryAccess() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            return server.registryAccess();
        }
        if (FMLLoader.getDist() == Dist.CLIENT) {
            RegistryAccess access = ClientRegistryAccess.get();
            if (access != null) {
                return access;
            }
        }
        return RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    }

    public static final class Cache {
        /**
         * Keys are stack instances, so an equal but distinct stack is encoded again. A stack
         * changed after caching keeps its old tag, and callers share the cached compound.
         */
        private final Map<ItemStack, CompoundTag> tags = new IdentityHashMap<>();

        public CompoundTag get(ItemStack stack) {
            CompoundTag cached = tags.get(stack);
            if (cached != null) {
                return cached;
            }
            CompoundTag tag = toTag(stack);
            tags.put(stack, tag);
            return tag;
        }
    }
}
