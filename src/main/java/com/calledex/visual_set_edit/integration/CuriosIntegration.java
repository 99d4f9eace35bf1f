/*
 * Connects the mod's set system to the Curios accessory API. A capability provider attached to
 * every registered item turns stacks matched by the Curios item mapping config into curios backed
 * by VseCurioItem. An equip listener, added in onInitialize, lets those stacks into the slots
 * their mapping entries name and then asks the set handler to re-evaluate the wearer. Static
 * cleanup methods remove slot modifiers in the visual_set_edit namespace that no active set phase
 * still uses, both during normal evaluation and when a player is cloned. The remaining methods
 * read equipped stacks per slot and answer slot queries, while the mana and casting methods return
 * fixed neutral values.
 */
package com.calledex.visual_set_edit.integration;

import com.calledex.visual_set_edit.config.CuriosItemMappingManager;
import com.calledex.visual_set_edit.config.CuriosItemMappingManager.RegisteredEntry;
import com.calledex.visual_set_edit.data.effect.EffectEntry;
import com.calledex.visual_set_edit.data.effect.SlotCountEffectEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nonnull;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.event.CurioCanEquipEvent;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * isLoaded always reports true here, so the static cleanup methods check
 * IntegrationManager.isCuriosLoaded themselves before calling into Curios.
 */
public class CuriosIntegration implements IModIntegration {

    @Override public boolean isLoaded() { return true; }
    @Override public void onInitialize() {
        // The slot rules in onCurioCanEquip only take effect after this listener has been added.
        NeoForge.EVENT_BUS.addListener(this::onCurioCanEquip);
    }

    /**
     * Register the Curios item capability for all items at registration time.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Register a provider for ALL items; only items matched by the Curios item mapping config get a curio
        event.registerItem(CuriosCapability.ITEM,
            (stack, ctx) -> {
                // Returning null means the stack gets no curio capability, so empty stacks never
                // act as curios.
                if (stack.isEmpty()) return null;

                // Only check our registered items
                net.minecraft.resources.ResourceLocation itemKey = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem());
                // A stack whose item has no registry key cannot be matched against the config, so
                // it gets no capability either.
                if (itemKey == null) return null;

                String itemIdStr = itemKey.toString();
                // The stack is passed along with the id string, and each stack asks the mapping
                // manager again when its capability is requested.
                List<RegisteredEntry> entries = CuriosItemMappingManager.getMatchingEntries(itemIdStr, stack);

                // If not in our config, return null
                if (entries.isEmpty()) return null;

                // Create handler - just use the first matching entry's settings
                RegisteredEntry first = entries.get(0);
                // Only the first matching entry's quick-equip and removal flags are used here,
                // whereas onCurioCanEquip checks the slot lists of every matching entry.
                ICurioItem curioItem = new VseCurioItem(first.canQuickEquip, first.canRemove);

                // Each ICurio method forwards to curioItem and passes the captured stack as the
                // extra argument, so all per-stack behavior comes from VseCurioItem.
                return new ICurio() {
                    // The returned stack is the same instance the provider was given, not a copy.
                    @Override public ItemStack getStack() { return stack; }

                    @Override
                    public void curioTick(SlotContext slotContext) {
                        curioItem.curioTick(slotContext, stack);
                    }

                    @Override
                    public void onEquip(SlotContext slotContext, ItemStack prevStack) {
                        curioItem.onEquip(slotContext, prevStack, stack);
                    }

                    @Override
                    public void onUnequip(SlotContext slotContext, ItemStack newStack) {
                        curioItem.onUnequip(slotContext, newStack, stack);
                    }

                    @Override
                    public boolean canEquip(SlotContext slotContext) {
                        return curioItem.canEquip(slotContext, stack);
                    }

                    @Override
                    public boolean canUnequip(SlotContext slotContext) {
                        return curioItem.canUnequip(slotContext, stack);
                    }

                    @Override
                    public List<Component> getSlotsTooltip(List<Component> tooltips, Item.TooltipContext context) {
                        return curioItem.getSlotsTooltip(tooltips, context, stack);
                    }

                    @Override
                    public boolean canEquipFromUse(SlotContext slotContext) {
                        return curioItem.canEquipFromUse(slotContext, stack);
                    }

                    @Override
                    public void onEquipFromUse(SlotContext slotContext) {
                        curioItem.onEquipFromUse(slotContext, stack);
                    }

                    @Override
                    @Nonnull
                    public SoundInfo getEquipSound(SlotContext slotContext) {
                        return curioItem.getEquipSound(slotContext, stack);
                    }

                    @Override
                    public void curioBreak(SlotContext slotContext) {
                        curioItem.curioBreak(slotContext, stack);
                    }

                    @Override
                    public boolean canSync(SlotContext slotContext) {
                        return curioItem.canSync(slotContext, stack);
                    }

                    @Override
                    @Nonnull
                    public net.minecraft.nbt.CompoundTag writeSyncData(SlotContext slotContext) {
                        return curioItem.writeSyncData(slotContext, stack);
                    }

                    @Override
                    public void readSyncData(SlotContext slotContext, net.minecraft.nbt.CompoundTag compound) {
                        curioItem.readSyncData(slotContext, compound, stack);
                    }

                    @Override
                    @Nonnull
                    public DropRule getDropRule(SlotContext slotContext, net.minecraft.world.damagesource.DamageSource source, boolean recentlyHit) {
                        return curioItem.getDropRule(slotContext, source, recentlyHit, stack);
                    }

                    @Override
                    public List<Component> getAttributesTooltip(List<Component> tooltips, Item.TooltipContext context) {
                        return curioItem.getAttributesTooltip(tooltips, context, stack);
                    }

                    @Override
                    public boolean makesPiglinsNeutral(SlotContext slotContext) {
                        return curioItem.makesPiglinsNeutral(slotContext, stack);
                    }

                    @Override
                    public boolean canWalkOnPowderedSnow(SlotContext slotContext) {
                        return curioItem.canWalkOnPowderedSnow(slotContext, stack);
                    }

                    @Override
                    public boolean isEnderMask(SlotContext slotContext, net.minecraft.world.entity.monster.EnderMan enderMan) {
                        return curioItem.isEnderMask(slotContext, enderMan, stack);
                    }
                };
            },
            net.minecraft.core.registries.BuiltInRegistries.ITEM.stream().toArray(net.minecraft.world.level.ItemLike[]::new)
        );
    }

    /**
     * Handle Curios equip validation.
     * Configured items are allowed into the slots listed in their mapping entries.
     */
    private void onCurioCanEquip(CurioCanEquipEvent event) {
        ItemStack stack = event.getStack();
        // Empty stacks leave the event untouched, and no set re-evaluation is requested for them.
        if (stack.isEmpty()) return;

        // Check if item is in our config
        net.minecraft.resources.ResourceLocation itemKey = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemKey == null) return;

        String itemId = itemKey.toString();
        List<RegisteredEntry> entries = CuriosItemMappingManager.getMatchingEntries(itemId, stack);
        // Items outside the config keep Curios' own equip result and do not trigger re-evaluation.
        if (entries.isEmpty()) return;

        // Check whether the target slot is one of the configured slots
        String slotId = event.getSlotContext().identifier();
        // The flag also breaks the outer loop, so the search stops at the first entry that permits
        // the slot.
        boolean slotAllowed = false;

        for (RegisteredEntry entry : entries) {
            for (String allowedSlot : entry.slots) {
                // Special case: "curios:any" allows all slots
                if ("curios:any".equals(allowedSlot)) {
                    // "curios:any" permits every slot identifier, and the search ends at once.
                    slotAllowed = true;
                    break;
                }

                // Remove "curios:" prefix for comparison
                String cleanAllowedSlot = allowedSlot.startsWith("curios:")
                    ? allowedSlot.substring(7)
                    : allowedSlot;

                // For example, the entry slot "curios:ring" loses its 7-character prefix, becomes
                // "ring" and matches the identifier "ring". An unprefixed "ring" is compared as it
                // stands.
                if (slotId.equals(cleanAllowedSlot)) {
                    slotAllowed = true;
                    break;
                }
            }
            // This is needed because the inner break only leaves the loop over one entry's slots.
            if (slotAllowed) break;
        }

        // Allow equip for configured slots, then request a set re-evaluation
        if (slotAllowed) {
            // A match forces TRUE. Otherwise the result is left as Curios or other listeners set
            // it, so this handler never denies an equip.
            event.setEquipResult(net.neoforged.neoforge.common.util.TriState.TRUE);
        }
        // Re-evaluation runs for every configured item, whether or not the target slot was
        // permitted.
        com.calledex.visual_set_edit.event.SetEventHandler.forceReevaluate(event.getEntity());
    }


    /**
     * Clean up slot modifiers that belong to inactive set phases.
     * Removes modifiers in the "visual_set_edit" namespace whose unique ID is NOT in the keep set.
     */
    public static void cleanupSlotModifiers(LivingEntity entity) {
        // Without Curios there are no slot modifiers to clean.
        if (!IntegrationManager.isCuriosLoaded()) return;

        // Collect all keep IDs
        java.util.Set<String> keepIds = new java.util.HashSet<>();
        // Only slot_count effects of the currently active phases add keep ids. If no phase is
        // active, every visual_set_edit modifier is removed.
        for (com.calledex.visual_set_edit.event.ActiveSetTracker.ActivePhase active : com.calledex.visual_set_edit.event.ActiveSetTracker.getActivePhases(entity)) {
            for (EffectEntry effect : active.phase().effects) {
                if (effect instanceof SlotCountEffectEntry slotEntry) {
                    // ensureUniqueId runs before uniqueId is read, so the id stored in keepIds is
                    // the same one the modifier paths are compared against.
                    slotEntry.ensureUniqueId();
                    keepIds.add(slotEntry.uniqueId);
                }
            }
        }

        // If the entity has no Curios inventory, nothing happens.
        CuriosApi.getCuriosInventory(entity).ifPresent(handler -> {
            for (Map.Entry<String, ICurioStacksHandler> en : handler.getCurios().entrySet()) {
                var modifiers = en.getValue().getModifiers();
                // Removals are collected first so the modifier map is not changed while its key
                // set is being iterated.
                List<net.minecraft.resources.ResourceLocation> toRemove = new ArrayList<>();
                for (net.minecraft.resources.ResourceLocation modId : modifiers.keySet()) {
                    // For example, visual_set_edit:abc is removed unless "abc" is in keepIds.
                    // Modifiers from other namespaces are never removed, and a kept id is kept in
                    // every slot, not only in its own slot.
                    if (modId.getNamespace().equals("visual_set_edit") && !keepIds.contains(modId.getPath())) {
                        toRemove.add(modId);
                    }
                }
                for (net.minecraft.resources.ResourceLocation modId : toRemove) {
                    handler.removeSlotModifier(en.getKey(), modId);
                }
            }
        });
    }

    /**
     * 在玩家数据同步 (clone) 时清理所有已生效的动态栏位修改器
     */
    public static void cleanupSlotModifiersOnClone(LivingEntity oldPlayer, LivingEntity newPlayer) {
        // This needs the same Curios guard as cleanupSlotModifiers.
        if (!IntegrationManager.isCuriosLoaded()) return;
        
        // 遍历所有当前激活的套装，如果效果是 slot_count，则从新对象中移除对应的修改器
        for (com.calledex.visual_set_edit.event.ActiveSetTracker.ActivePhase active : com.calledex.visual_set_edit.event.ActiveSetTracker.getActivePhases(oldPlayer)) {
            for (EffectEntry effect : active.phase().effects) {
                if (effect instanceof SlotCountEffectEntry sc) {
                    sc.ensureUniqueId();
                    
                    // The "curios:" prefix is stripped just as in the equip check. The modifier id
                    // is visual_set_edit plus uniqueId, the same form that cleanupSlotModifiers
                    // matches.
                    String rawSlotId = sc.slotId.startsWith("curios:") ? sc.slotId.substring(7) : sc.slotId;
                    net.minecraft.resources.ResourceLocation modifierId = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("visual_set_edit", sc.uniqueId);
                    
                    // The inventory is looked up again for each effect. If the new player has
                    // none, that effect is skipped.
                    CuriosApi.getCuriosInventory(newPlayer).ifPresent(inv -> {
                        inv.removeSlotModifier(rawSlotId, modifierId);
                    });
                }
            }
        }
    }

    /**
     * Curios has no mana or casting, so these methods return zero or false.
     */
    @Override public double getMana(LivingEntity p) { return 0.0; }
    @Override public double getManaPercent(LivingEntity p) { return 0.0; }
    @Override public boolean isCasting(LivingEntity p) { return false; }

    /**
     * There is no spell to cast, so this does nothing.
     */
    @Override public void tryCastActiveSpell(LivingEntity p) {}

    @Override public List<String> getExtraSlots() {
        // The slot keys are copied into a new list, so callers may change the result without
        // touching Curios' map.
        return new ArrayList<>(CuriosApi.getSlots(false).keySet());
    }

    @Override
    public ItemStack getSlotStack(LivingEntity wearer, String slotName) {
        List<ItemStack> stacks = getSlotStacks(wearer, slotName);
        // This is the first non-empty stack in slot order, or EMPTY if the slot has none.
        return stacks.isEmpty() ? ItemStack.EMPTY : stacks.get(0);
    }


    @Override
    public List<ItemStack> getSlotStacks(LivingEntity wearer, String slotName) {
        Optional<ICuriosItemHandler> inv = CuriosApi.getCuriosInventory(wearer);
        // A missing inventory or an unknown slot gives an immutable empty list. Otherwise the
        // result is a new mutable list of the non-empty stacks in index order.
        return inv.flatMap(v -> v.getStacksHandler(slotName))
            .map(ICurioStacksHandler::getStacks)
            .map(stacks -> {
                List<ItemStack> result = new ArrayList<>();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack stack = stacks.getStackInSlot(i);
                    if (!stack.isEmpty()) {
                        result.add(stack);
                    }
                }
                return result;
            })
            .orElse(Collections.emptyList());
    }

    @Override
    public boolean canItemGoInSlot(String slotName, ItemStack stack) {
        // Empty stacks never fit a slot.
        if (stack.isEmpty()) return false;
        // 创建一个虚拟的SlotContext来测试item是否可以放入该slot
        // Curios slot: identifier, wearer, index, cosmetic, visible
        SlotContext context = new SlotContext(slotName, null, 0, false, true);
        // The test context has a null wearer and index 0, so the result does not depend on any
        // entity or on which index of the slot is meant.
        return CuriosApi.isStackValid(context, stack);
    }

    @Override
    public boolean isAnyCuriosSlot(String slotName) {
        // This is an exact match, so "any" without the prefix is not treated as the wildcard.
        return "curios:any".equals(slotName);
    }

    @Override
    public Map<String, List<ItemStack>> getAllEquippedStacks(LivingEntity wearer) {
        // The map is always returned, never null, and it is empty when there is no inventory.
        Map<String, List<ItemStack>> result = new HashMap<>();
        Optional<ICuriosItemHandler> inv = CuriosApi.getCuriosInventory(wearer);
        if (inv.isEmpty()) return result;

        // Use getExtraSlots() to dynamically get all slot names
        for (String slotName : getExtraSlots()) {
            // Slot names known to Curios that this wearer has no handler for are skipped.
            Optional<ICurioStacksHandler> handlerOpt = inv.get().getStacksHandler(slotName);
            if (handlerOpt.isEmpty()) continue;

            IDynamicStackHandler stackHandler = handlerOpt.get().getStacks();
            List<ItemStack> stacks = new ArrayList<>();
            for (int i = 0; i < stackHandler.getSlots(); i++) {
                ItemStack stack = stackHandler.getStackInSlot(i);
                if (!stack.isEmpty()) stacks.add(stack);
            }
            // Slots with nothing equipped are left out, so the map never holds an empty list.
            if (!stacks.isEmpty()) {
                result.put(slotName, stacks);
            }
        }

        return result;
    }
}
