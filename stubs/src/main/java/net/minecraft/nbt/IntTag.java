package net.minecraft.nbt;

/** Stand-in for Minecraft's IntTag. */
public record IntTag(int value) implements Tag {
}
