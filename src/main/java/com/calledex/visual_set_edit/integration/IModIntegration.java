package com.calledex.visual_set_edit.integration;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * What the mod asks of another mod it works with: its extra equipment slots, and mana and casting
 * where the other mod has them.
 */
public interface IModIntegration {

    boolean isLoaded();

    void onInitialize();

    double getMana(LivingEntity entity);

    double getManaPercent(LivingEntity entity);

    boolean isCasting(LivingEntity entity);

    void tryCastActiveSpell(LivingEntity entity);

    List<String> getExtraSlots();

    ItemStack getSlotStack(LivingEntity wearer, String slotName);

    List<ItemStack> getSlotStacks(LivingEntity wearer, String slotName);

    boolean canItemGoInSlot(String slotName, ItemStack stack);

    boolean isAnyCuriosSlot(String slotName);

    Map<String, List<ItemStack>> getAllEquippedStacks(LivingEntity wearer);
}
