package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for Minecraft's CompoundTag: named tags, compared by content. */
public final class CompoundTag implements Tag {

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag get(String key) { return tags.get(key); }

    public void put(String key, Tag value) { tags.put(key, value); }

    public void remove(String key) { tags.remove(key); }

    public Set<String> keySet() { return tags.keySet(); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.put(key, value instanceof CompoundTag c ? c.copy() : value));
        return copy;
    }

    /** Copies the other's tags in; a compound under a key both hold is merged into this one's. */
    public CompoundTag merge(CompoundTag other) {
        other.tags.forEach((key, value) -> {
            if (value instanceof CompoundTag theirs && tags.get(key) instanceof CompoundTag mine) {
                mine.merge(theirs);
            } else {
                put(key, value instanceof CompoundTag c ? c.copy() : value);
            }
        });
        return this;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag other && tags.equals(other.tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }
}
