package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/** Stand-in for Minecraft's Item: a kind of item, known by its id in BuiltInRegistries.ITEM. */
public class Item implements ItemLike {

    @Override
    public Item asItem() { return this; }

    /** Stand-in for the context a tooltip is built in. */
    public interface TooltipContext {
    }
}
