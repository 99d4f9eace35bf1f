/*
 * Plain defaults for curio behaviour that take the stack as an argument.
 */
package top.theillusivec4.curios.api.type.capability;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

/**
 * Stand-in for Curios' ICurioItem: curio behaviour given the stack, each member with a plain
 * default (equip and unequip allowed, no quick equip, no sync, default drop).
 */
public interface ICurioItem {

    default void curioTick(SlotContext slotContext, ItemStack stack) {}

    default void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {}

    default void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {}

    default boolean canEquip(SlotContext slotContext, ItemStack stack) { return true; }

    default boolean canUnequip(SlotContext slotContext, ItemStack stack) { return true; }

    default List<Component> getSlotsTooltip(List<Component> tooltips, Item.TooltipContext context, ItemStack stack) { return tooltips; }

    default boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) { return false; }

    default void onEquipFromUse(SlotContext slotContext, ItemStack stack) {}

    default ICurio.SoundInfo getEquipSound(SlotContext slotContext, ItemStack stack) {
        // Names the equip sound by a string id, where Curios passes the sound event itself.
        return new ICurio.SoundInfo("minecraft:item.armor.equip_generic", 1.0f, 1.0f);
    }

    default void curioBreak(SlotContext slotContext, ItemStack stack) {}

    default boolean canSync(SlotContext slotContext, ItemStack stack) { return false; }

    default CompoundTag writeSyncData(SlotContext slotContext, ItemStack stack) { return new CompoundTag(); }

    default void readSyncData(SlotContext slotContext, CompoundTag compound, ItemStack stack) {}

    default ICurio.DropRule getDropRule(SlotContext slotContext, DamageSource source, boolean recentlyHit, ItemStack stack) {
        return ICurio.DropRule.DEFAULT;
    }

    default List<Component> getAttributesTooltip(List<Component> tooltips, Item.TooltipContext context, ItemStack stack) { return tooltips; }

    /**
     * Always false here, where Curios asks the stack itself, and the same holds for the two checks
     * below.
     */
    default boolean makesPiglinsNeutral(SlotContext slotContext, ItemStack stack) { return false; }

    default boolean canWalkOnPowderedSnow(SlotContext slotContext, ItemStack stack) { return false; }

    default boolean isEnderMask(SlotContext slotContext, EnderMan enderMan, ItemStack stack) { return false; }
}
