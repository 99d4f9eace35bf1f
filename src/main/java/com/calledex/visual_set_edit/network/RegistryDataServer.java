package com.calledex.visual_set_edit.network;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

/**
 * 服务器端：读取注册表数据
 */
public class RegistryDataServer {

    /**
     * The sorted ids of the registry named registryType ("item" and "minecraft:item" name the same
     * one). An unknown registry gives an empty list.
     */
    public static List<ResourceLocation> getRegistryIds(MinecraftServer server, String registryType) {
        ResourceKey<Registry<Object>> key = ResourceKey.createRegistryKey(ResourceLocation.parse(registryType));
        return server.registryAccess().lookup(key)
                .map(registry -> registry.keySet().stream().sorted().toList())
                .orElse(List.of());
    }
}
