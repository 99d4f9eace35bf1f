package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;

/** Stand-in for Minecraft's BuiltInRegistries: the item and component type registries, with a few items. */
public final class BuiltInRegistries {

    public static final Registry<Registry<?>> REGISTRY = new Registry<>();
    public static final Registry<Item> ITEM = REGISTRY.register("minecraft:item", new Registry<>());
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE =
            REGISTRY.register("minecraft:data_component_type", new Registry<>());

    static {
        // Only these four items are registered here, unlike Minecraft's full set of vanilla items.
        for (String id : new String[] {"diamond", "emerald", "gold_ingot", "stick"}) {
            ITEM.register("minecraft:" + id, new Item());
        }
    }
}
