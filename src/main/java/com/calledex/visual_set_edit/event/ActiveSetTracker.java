/*
 * Keeps each entity's active phases in a static map, with reads and writes synchronized on the
 * class.
 */
package com.calledex.visual_set_edit.event;

import com.calledex.visual_set_edit.data.SetPhase;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

/**
 * The set phases active on each entity, as the last set evaluation left them.
 */
public class ActiveSetTracker {

    public record ActivePhase(SetPhase phase) {
    }

    /**
     * Weak keys let an entity no longer referenced elsewhere drop out of the map.
     */
    private static final Map<LivingEntity, List<ActivePhase>> ACTIVE = new WeakHashMap<>();

    public static synchronized List<ActivePhase> getActivePhases(LivingEntity entity) {
        return ACTIVE.getOrDefault(entity, List.of());
    }

    public static synchronized void setActivePhases(LivingEntity entity, List<ActivePhase> phases) {
        // The stored copy is immutable, and later changes to the caller's list do not show in it.
        ACTIVE.put(entity, List.copyOf(phases));
    }
}
