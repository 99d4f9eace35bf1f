package com.calledex.visual_set_edit.data;

import com.calledex.visual_set_edit.data.effect.EffectEntry;

import java.util.ArrayList;
import java.util.List;

public class SetPhase {

    /**
     * Shown when set; screens fall back to "Phase N" when it is null.
     */
    public String fallbackName;

    public List<EffectEntry> effects = new ArrayList<>();
}
