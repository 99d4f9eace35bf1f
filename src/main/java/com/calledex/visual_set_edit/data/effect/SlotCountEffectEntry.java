package com.calledex.visual_set_edit.data.effect;

import java.util.UUID;

/**
 * Adds Curios slots while its phase is active, through the slot modifier
 * "visual_set_edit:&lt;uniqueId&gt;" on slotId.
 */
public class SlotCountEffectEntry implements EffectEntry {

    public String slotId;
    public String uniqueId;

    /**
     * Gives the entry a random id, a valid resource path, when it has none; an existing id is kept.
     */
    public void ensureUniqueId() {
        if (uniqueId == null || uniqueId.isEmpty()) {
            uniqueId = UUID.randomUUID().toString();
        }
    }
}
