/*
 * Slot types are three fixed ids with sizes rather than Curios' registered slot types, getSlots
 * ignores isClient, and each player's inventory is built lazily and kept only in memory.
 */
package top.theillusivec4.curios.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Stand-in for Curios' CuriosApi: the registered slot types (id to size), a curios inventory for
 * each player holding those slots and their slot modifiers, and the stack validity check.
 */
public final class CuriosApi {

    private static final Map<String, Integer> SLOTS = new LinkedHashMap<>();
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    static {
        SLOTS.put("ring", 2);
        SLOTS.put("necklace", 1);
        SLOTS.put("belt", 1);
    }

    public static Map<String, Integer> getSlots(boolean isClient) {
        return Collections.unmodifiableMap(SLOTS);
    }

    /** Players have an inventory; other entities have none. */
    public static synchronized Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (!(entity instanceof Player)) return Optional.empty();
        return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> new Inventory()));
    }

    /** Valid when the stack's providers make it a curio and that curio can equip in the slot. */
    public static boolean isStackValid(SlotContext slotContext, ItemStack stack) {
        ICurio curio = stack.getCapability(CuriosCapability.ITEM);
        return curio != null && curio.canEquip(slotContext);
    }

    private static final class Inventory implements ICuriosItemHandler {

        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

        Inventory() {
            SLOTS.forEach((id, size) -> curios.put(id, new Slots(size)));
        }

        @Override public Map<String, ICurioStacksHandler> getCurios() { return Collections.unmodifiableMap(curios); }

        @Override public Optional<ICurioStacksHandler> getStacksHandler(String identifier) { return Optional.ofNullable(curios.get(identifier)); }

        @Override
        public void removeSlotModifier(String slot, ResourceLocation id) {
            // This only drops the modifier's map entry, and the slot count stays fixed, whereas in
            // Curios slot modifiers change how many slots a type has.
            getStacksHandler(slot).ifPresent(handler -> handler.getModifiers().remove(id));
        }
    }

    private static final class Slots implements ICurioStacksHandler, IDynamicStackHandler {

        private final ItemStack[] stacks;
        private final Map<ResourceLocation, Double> modifiers = new HashMap<>();

        Slots(int size) {
            stacks = new ItemStack[size];
            java.util.Arrays.fill(stacks, ItemStack.EMPTY);
        }

        @Override public IDynamicStackHandler getStacks() { return this; }

        @Override public Map<ResourceLocation, Double> getModifiers() { return modifiers; }

        @Override public int getSlots() { return stacks.length; }

        @Override public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

        @Override public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }
    }
}
