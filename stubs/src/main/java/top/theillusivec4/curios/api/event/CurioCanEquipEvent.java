/*
 * Extends plain Event, where Curios' event is a LivingEvent, and getEntity reads the entity from
 * the slot context.
 */
package top.theillusivec4.curios.api.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.common.util.TriState;
import top.theillusivec4.curios.api.SlotContext;

/** Stand-in for Curios' CurioCanEquipEvent: listeners may allow or deny; DEFAULT keeps Curios' own answer. */
public class CurioCanEquipEvent extends Event {

    private final ItemStack stack;
    private final SlotContext slotContext;
    private TriState equipResult = TriState.DEFAULT;

    public CurioCanEquipEvent(ItemStack stack, SlotContext slotContext) {
        this.stack = stack;
        this.slotContext = slotContext;
    }

    public ItemStack getStack() { return stack; }

    public SlotContext getSlotContext() { return slotContext; }

    public LivingEntity getEntity() { return slotContext.entity(); }

    public TriState getEquipResult() { return equipResult; }

    public void setEquipResult(TriState equipResult) { this.equipResult = equipResult; }
}
