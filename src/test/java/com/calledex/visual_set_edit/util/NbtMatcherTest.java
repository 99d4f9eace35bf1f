/*
 * Covers how NbtMatcher turns a stack into one compound tag for matching. Set components are
 * encoded under their ids, removed ones become "!id" with an empty compound, and custom data keys
 * are merged in at the top level. It also covers null and empty stacks, equality that tolerates
 * nulls, and the cache.
 */
package com.calledex.visual_set_edit.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calledex.visual_set_edit.TestMod;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.junit.jupiter.api.Test;

class NbtMatcherTest {

    @Test
    void customDataFlattensOverComponentsAndRemovalsStay() {
        ItemStack stack = TestMod.stack("minecraft:diamond");
        stack.set(DataComponents.DAMAGE, 5);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(TagParser.parseTag("{tier:2,\"minecraft:damage\":custom}")));
        stack.remove(DataComponents.CREATIVE_SLOT_LOCK);
        // The custom "minecraft:damage" key replaces the encoded damage of 5, so custom data wins
        // a key clash. The removed slot lock stays as a "!" key.
        assertEquals(TagParser.parseTag("{\"minecraft:damage\":custom,tier:2,\"!minecraft:creative_slot_lock\":{}}"),
                NbtMatcher.toTag(stack));
    }

    @Test
    void componentWithoutCodecIsSkippedWhileTheRestEncode() {
        ItemStack stack = TestMod.stack("minecraft:diamond");
        // The slot lock component has no codec here. It is dropped while damage and the custom
        // entry still appear.
        stack.set(DataComponents.CREATIVE_SLOT_LOCK, true);
        stack.set(DataComponents.DAMAGE, 3);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(TagParser.parseTag("{a:1}")));
        assertEquals(TagParser.parseTag("{\"minecraft:damage\":3,a:1}"), NbtMatcher.toTag(stack));
    }

    @Test
    void emptyOrNullStackGivesEmptyTag() {
        assertEquals(new CompoundTag(), NbtMatcher.toTag(null));
        assertEquals(new CompoundTag(), NbtMatcher.toTag(ItemStack.EMPTY));
        // A stack whose components are all unchanged also gives an empty tag.
        assertEquals(new CompoundTag(), NbtMatcher.toTag(TestMod.stack("minecraft:stick")));
    }

    @Test
    void equalsHandlesNullsAndCacheKeepsTheTag() {
        assertTrue(NbtMatcher.equals(null, null));
        // Null equals only null.
        assertFalse(NbtMatcher.equals(new CompoundTag(), null));
        // Both sides are parsed tags, so spacing in the SNBT makes no difference.
        assertTrue(NbtMatcher.equals(TagParser.parseTag("{a:1}"), TagParser.parseTag("{ a : 1 }")));

        ItemStack stack = TestMod.stack("minecraft:diamond");
        NbtMatcher.Cache cache = new NbtMatcher.Cache();
        // The cache returns the same tag object for the same stack instead of building a new one.
        assertSame(cache.get(stack), cache.get(stack));
    }
}
