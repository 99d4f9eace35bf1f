package com.calledex.visual_set_edit.integration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;

public class CuriosIntegration implements IModIntegration {
    /**
     * Always reports true; callers that need to know whether Curios is present use
     * IntegrationManager.isCuriosLoaded instead.
     */
    @Override
    public boolean isLoaded() { return true; }

    @Override
    public void onInitialize() {
        // 使用 NeoForge 事件总线监听器方式
        NeoForge.EVENT_BUS.addListener(this::onCurioCanEquip);
    }

    /**
     * Registered against every item in the registry; whether a stack actually gets a curio
     * capability is decided per stack by the config lookup below.
     */
    public static void registerCapabilities(net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent event) {
        // 注入配置栏位的 Capability - 对所有物品进行注册
        // 这样可以支持通过 item ID 或 NBT 来配置栏位
        event.registerItem(
            top.theillusivec4.curios.api.CuriosCapability.ITEM,
            (stack, ctx) -> {
                // Returning null means the stack gets no curio capability.
                if (stack.isEmpty()) return null;
                
                net.minecraft.resources.ResourceLocation rl = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem());
                if (rl == null) return null;
                String itemId = rl.toString();
                
                // 获取物品的NBT
                net.minecraft.world.item.component.CustomData customDataComp = stack.getOrDefault(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.EMPTY);
                // Stacks without custom data use CustomData.EMPTY, so matching still runs with an
                // empty tag rather than failing.
                net.minecraft.nbt.CompoundTag tag = customDataComp.copyTag();
                
                java.util.List<com.calledex.visual_set_edit.config.CuriosItemMappingManager.RegisteredEntry> matchingEntries = 
                    com.calledex.visual_set_edit.config.CuriosItemMappingManager.getMatchingEntries(itemId, tag);
                if (matchingEntries.isEmpty()) return null;
                
                // Only the first matching entry decides quick-equip and removal, while the equip
                // check weighs the slots of every matching entry.
                final com.calledex.visual_set_edit.config.CuriosItemMappingManager.RegisteredEntry e = matchingEntries.getFirst();
                final top.theillusivec4.curios.api.type.capability.ICurioItem vseItem = new VseCurioItem(e.canQuickEquip, e.canRemove);
                
                // Every method forwards to vseItem with the stack this capability was built for,
                // so the behaviour stays tied to that exact stack.
                return new top.theillusivec4.curios.api.type.capability.ICurio() {
                    @Override
                    public ItemStack getStack() {
                        return stack;
                    }

                    @Override
                    public void curioTick(top.theillusivec4.curios.api.SlotContext slotContext) {
                        vseItem.curioTick(slotContext, stack);
                    }

                    @Override
                    public void onEquip(top.theillusivec4.curios.api.SlotContext slotContext, ItemStack prevStack) {
                        vseItem.onEquip(slotContext, prevStack, stack);
                    }

                    @Override
                    public void onUnequip(top.theillusivec4.curios.api.SlotContext slotContext, ItemStack newStack) {
                        vseItem.onUnequip(slotContext, newStack, stack);
                    }

                    @Override
                    public boolean canEquip(top.theillusivec4.curios.api.SlotContext slotContext) {
                        return vseItem.canEquip(slotContext, stack);
                    }

                    @Override
                    public boolean canUnequip(top.theillusivec4.curios.api.SlotContext slotContext) {
                        return vseItem.canUnequip(slotContext, stack);
                    }

                    @Override
                    public List<net.minecraft.network.chat.Component> getSlotsTooltip(List<net.minecraft.network.chat.Component> tooltips, net.minecraft.world.item.Item.TooltipContext context) {
                        return vseItem.getSlotsTooltip(tooltips, context, stack);
                    }

                    @Override
                    public boolean canEquipFromUse(top.theillusivec4.curios.api.SlotContext slotContext) {
                        return vseItem.canEquipFromUse(slotContext, stack);
                    }

                    @Override
                    public void onEquipFromUse(top.theillusivec4.curios.api.SlotContext slotContext) {
                        vseItem.onEquipFromUse(slotContext, stack);
                    }

                    @Override
                    public @Nonnull top.theillusivec4.curios.api.type.capability.ICurio.SoundInfo getEquipSound(top.theillusivec4.curios.api.SlotContext slotContext) {
                        return vseItem.getEquipSound(slotContext, stack);
                    }

                    @Override
                    public void curioBreak(top.theillusivec4.curios.api.SlotContext slotContext) {
                        vseItem.curioBreak(slotContext, stack);
                    }

                    @Override
                    public boolean canSync(top.theillusivec4.curios.api.SlotContext slotContext) {
                        return vseItem.canSync(slotContext, stack);
                    }

                    @Override
                    public @Nonnull CompoundTag writeSyncData(top.theillusivec4.curios.api.SlotContext slotContext) {
                        return vseItem.writeSyncData(slotContext, stack);
                    }

                    @Override
                    public void readSyncData(top.theillusivec4.curios.api.SlotContext slotContext, CompoundTag compound) {
                        vseItem.readSyncData(slotContext, compound, stack);
                    }

                    @Override
                    public @Nonnull top.theillusivec4.curios.api.common.DropRule getDropRule(top.theillusivec4.curios.api.SlotContext slotContext, net.minecraft.world.damagesource.DamageSource source, boolean recentlyHit) {
                        return vseItem.getDropRule(slotContext, source, recentlyHit, stack);
                    }

                    @Override
                    public List<net.minecraft.network.chat.Component> getAttributesTooltip(List<net.minecraft.network.chat.Component> tooltips, net.minecraft.world.item.Item.TooltipContext context) {
                        return vseItem.getAttributesTooltip(tooltips, context, stack);
                    }

                    @Override
                    public boolean makesPiglinsNeutral(top.theillusivec4.curios.api.SlotContext slotContext) {
                        return vseItem.makesPiglinsNeutral(slotContext, stack);
                    }

                    @Override
                    public boolean canWalkOnPowderedSnow(top.theillusivec4.curios.api.SlotContext slotContext) {
                        return vseItem.canWalkOnPowderedSnow(slotContext, stack);
                    }

                    @Override
                    public boolean isEnderMask(top.theillusivec4.curios.api.SlotContext slotContext, net.minecraft.world.entity.monster.EnderMan enderMan) {
                        return vseItem.isEnderMask(slotContext, enderMan, stack);
                    }
                };
            },
            net.minecraft.core.registries.BuiltInRegistries.ITEM.stream()
                .map(item -> (net.minecraft.world.level.ItemLike) item)
                .toArray(net.minecraft.world.level.ItemLike[]::new)
        );
    }

    /**
     * Only ever sets TRUE and never FALSE, so slots no matching entry lists keep whatever result
     * Curios would otherwise give.
     */
    private void onCurioCanEquip(top.theillusivec4.curios.api.event.CurioCanEquipEvent event) {
        ItemStack stack = event.getStack();
        if (stack.isEmpty()) return;
        
        net.minecraft.resources.ResourceLocation rl = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (rl == null) return;
        String itemId = rl.toString();
        
        // 获取物品NBT
        net.minecraft.world.item.component.CustomData customDataComp = stack.getOrDefault(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.EMPTY);
        net.minecraft.nbt.CompoundTag tag = customDataComp.copyTag();
        
        // 1. 检查是否在配置中注册了这个物品
        java.util.List<com.calledex.visual_set_edit.config.CuriosItemMappingManager.RegisteredEntry> matchingEntries = 
            com.calledex.visual_set_edit.config.CuriosItemMappingManager.getMatchingEntries(itemId, tag);
        // Items with no config entry return here without forcing a re-evaluation; matched items
        // reach it whether or not the slot matched.
        if (matchingEntries.isEmpty()) return;
        
        // 2. 获取当前尝试放入的栏位 ID
        String targetSlotId = event.getSlotContext().identifier();
        
        // 3. 只有当该栏位 ID 被配置允许时，才由我们的逻辑决定 TRUE
        // 这样其它 Mod 的栏位（如果不在我们的列表里）就会走正常的 Curios 逻辑
        for (com.calledex.visual_set_edit.config.CuriosItemMappingManager.RegisteredEntry e : matchingEntries) {
            for (String slot : e.slots) {
                // Configured slot ids may carry a "curios:" prefix while Curios reports bare
                // identifiers, so seven characters are dropped, e.g. "curios:ring" becomes "ring".
                String normalizedSlot = slot.startsWith("curios:") ? slot.substring(7) : slot;
                if (targetSlotId.equals(normalizedSlot)) {
                    event.setEquipResult(net.minecraft.util.TriState.TRUE);
                    break;
                }
            }
            // The inner break only leaves the slot loop; this stops the outer loop once any entry
            // has allowed the slot.
            if (event.getEquipResult() == net.minecraft.util.TriState.TRUE) break;
        }
        
        // 强制触发一次属性重新评估
        com.calledex.visual_set_edit.event.SetEventHandler.forceReevaluate(event.getEntity());
    }

    /**
     * 在玩家数据同步 (clone) 时清理所有已生效的动态栏位修改器
     */
    public static void cleanupSlotModifiersOnClone(net.minecraft.world.entity.LivingEntity oldPlayer, net.minecraft.world.entity.LivingEntity newPlayer) {
        // Returns before any Curios API call when Curios is not loaded.
        if (!com.calledex.visual_set_edit.integration.IntegrationManager.isCuriosLoaded()) return;
        
        // 遍历所有当前激活的套装，如果效果是 slot_count，则从新对象中移除对应的修改器
        for (com.calledex.visual_set_edit.event.ActiveSetTracker.ActivePhase active : com.calledex.visual_set_edit.event.ActiveSetTracker.getActivePhases(oldPlayer)) {
            for (com.calledex.visual_set_edit.data.effect.EffectEntry effect : active.phase().effects) {
                if (effect instanceof com.calledex.visual_set_edit.data.effect.SlotCountEffectEntry sc) {
                    // uniqueId must be set before it becomes the modifier path
                    // "visual_set_edit:<uniqueId>".
                    sc.ensureUniqueId();
                    
                    // Same prefix stripping as the equip check, so the modifier is removed from
                    // the bare slot id.
                    String rawSlotId = sc.slotId.startsWith("curios:") ? sc.slotId.substring(7) : sc.slotId;
                    net.minecraft.resources.ResourceLocation modifierId = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("visual_set_edit", sc.uniqueId);
                    
                    // Entities without a Curios inventory are skipped silently.
                    top.theillusivec4.curios.api.CuriosApi.getCuriosInventory(newPlayer).ifPresent(inv -> {
                        inv.removeSlotModifier(rawSlotId, modifierId);
                    });
                }
            }
        }
    }

    @Override
    public List<String> getExtraSlots() {
        // 返回所有已注册的 Curios 栏位 ID
        return new ArrayList<>(top.theillusivec4.curios.api.CuriosSlotTypes.getSlotTypes(false).keySet());
    }

    @Override
    public ItemStack getSlotStack(LivingEntity player, String slotId) {
        // 返回该栏位中的第一个非空物品
        List<ItemStack> stacks = getSlotStacks(player, slotId);
        // Because empty stacks are filtered out, this is the first occupied slot, or
        // ItemStack.EMPTY when none is occupied.
        return stacks.isEmpty() ? ItemStack.EMPTY : stacks.getFirst();
    }

    @Override
    public List<ItemStack> getSlotStacks(LivingEntity player, String slotId) {
        java.util.Optional<top.theillusivec4.curios.api.type.capability.ICuriosItemHandler> inventory = top.theillusivec4.curios.api.CuriosApi.getCuriosInventory(player);
        
        // A missing inventory or an unknown slot id both give an empty list, which cannot be
        // modified.
        return inventory.flatMap(h -> h.getStacksHandler(slotId))
            .map(stacksHandler -> {
                top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler stackHandler = stacksHandler.getStacks();
                List<ItemStack> list = new ArrayList<>();
                for (int i = 0; i < stackHandler.getSlots(); i++) {
                    ItemStack stack = stackHandler.getStackInSlot(i);
                    // Empty slots are left out, so the list index does not match the slot index.
                    if (!stack.isEmpty()) {
                        list.add(stack);
                    }
                }
                return list;
            })
            .orElse(Collections.emptyList());
    }

    @Override
    public boolean canItemGoInSlot(String slotId, ItemStack stack) {
        // An empty stack is never valid for any slot.
        if (stack.isEmpty()) return false;
        // Built with a null entity and index 0, so validity is checked from the slot id and stack
        // alone.
        top.theillusivec4.curios.api.SlotContext ctx = new top.theillusivec4.curios.api.SlotContext(slotId, null, 0, false, true);
        return top.theillusivec4.curios.api.CuriosApi.isStackValid(ctx, stack);
    }
}
