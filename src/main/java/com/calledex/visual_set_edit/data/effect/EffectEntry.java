package com.calledex.visual_set_edit.data.effect;

/**
 * An effect a set phase applies while it is active.
 */
public interface EffectEntry {
}
