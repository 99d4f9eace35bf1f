/*
 * Every method here is abstract, while Curios gives nearly all of them defaults, so an
 * implementation must define each one.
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

/** Stand-in for Curios' ICurio: the curio capability of one stack. */
public interface ICurio {

    ItemStack getStack();

    void curioTick(SlotContext slotContext);

    void onEquip(SlotContext slotContext, ItemStack prevStack);

    void onUnequip(SlotContext slotContext, ItemStack newStack);

    boolean canEquip(SlotContext slotContext);

    boolean canUnequip(SlotContext slotContext);

    List<Component> getSlotsTooltip(List<Component> tooltips, Item.TooltipContext context);

    boolean canEquipFromUse(SlotContext slotContext);

    void onEquipFromUse(SlotContext slotContext);

    SoundInfo getEquipSound(SlotContext slotContext);

    void curioBreak(SlotContext slotContext);

    boolean canSync(SlotContext slotContext);

    CompoundTag writeSyncData(SlotContext slotContext);

    void readSyncData(SlotContext slotContext, CompoundTag compound);

    DropRule getDropRule(SlotContext slotContext, DamageSource source, boolean recentlyHit);

    List<Component> getAttributesTooltip(List<Component> tooltips, Item.TooltipContext context);

    boolean makesPiglinsNeutral(SlotContext slotContext);

    boolean canWalkOnPowderedSnow(SlotContext slotContext);

    boolean isEnderMask(SlotContext slotContext, EnderMan enderMan);

    /** The sound played on equip, by its id. */
    record SoundInfo(String soundId, float volume, float pitch) {
    }

    /** What happens to the curio when its wearer dies. */
    enum DropRule {
        DEFAULT,
        ALWAYS_DROP,
        ALWAYS_KEEP,
        DESTROY
    }
}
