package com.calledex.visual_set_edit.integration;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * The curio behaviour of a mapped item: quick equip on use and removal follow its mapping entry.
 */
public class VseCurioItem implements ICurioItem {

    private final boolean canQuickEquip;
    private final boolean canRemove;

    public VseCurioItem(boolean canQuickEquip, boolean canRemove) {
        this.canQuickEquip = canQuickEquip;
        this.canRemove = canRemove;
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return canQuickEquip;
    }

    @Override
    public boolean canUnequip(SlotContext slotContext, ItemStack stack) {
        return canRemove;
    }
}
