package com.calledex.visual_set_edit.event;

import com.calledex.visual_set_edit.integration.CuriosIntegration;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class SetEventHandler {

    /**
     * Re-evaluates the entity's set effects now: slot modifiers of phases no longer active are
     * dropped.
     */
    public static void forceReevaluate(LivingEntity entity) {
        CuriosIntegration.cleanupSlotModifiers(entity);
    }

    /**
     * The new player of a clone must not keep the slot modifiers of the old player's active phases.
     */
    public static void onPlayerClone(PlayerEvent.Clone event) {
        CuriosIntegration.cleanupSlotModifiersOnClone(event.getOriginal(), event.getEntity());
    }
}
