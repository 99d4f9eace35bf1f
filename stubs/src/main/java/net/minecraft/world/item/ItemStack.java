package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.capabilities.ItemCapability;

/** Stand-in for Minecraft's ItemStack: an item, and the components set on it or removed from it. */
public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this.item = item == null ? null : item.asItem();
    }

    /**
     * Only a null item counts as empty; Minecraft's stacks have a count and are empty at zero or
     * as air.
     */
    public boolean isEmpty() { return item == null; }

    public Item getItem() { return item; }

    public DataComponentPatch getComponentsPatch() { return new DataComponentPatch(new LinkedHashMap<>(patch)); }

    public <T> void set(DataComponentType<T> type, T value) { patch.put(type, Optional.of(value)); }

    public void remove(DataComponentType<?> type) { patch.put(type, Optional.empty()); }

    public <T> T getCapability(ItemCapability<T, Void> capability) { return capability.getCapability(this, null); }
}
