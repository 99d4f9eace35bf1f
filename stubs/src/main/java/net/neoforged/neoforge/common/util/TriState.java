package net.neoforged.neoforge.common.util;

/** Stand-in for NeoForge's TriState: yes, no, or leave it to the default. */
public enum TriState {
    TRUE,
    DEFAULT,
    FALSE
}
