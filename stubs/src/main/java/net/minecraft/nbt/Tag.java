package net.minecraft.nbt;

/** Stand-in for Minecraft's Tag: a compound, int or string NBT value. */
public interface Tag {
}
