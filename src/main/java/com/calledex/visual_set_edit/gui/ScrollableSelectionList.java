/*
 * Scrollable list of text rows with optional item icons, where a click on a row is handed to a
 * selection consumer. The constructor maps its (x, y0, width, height, itemHeight) order onto
 * ObjectSelectionList's (width, height, y, itemHeight) and then places the list horizontally.
 * Entries carry a label, an id callers use to tell rows apart, and an optional icon.
 */
package com.calledex.visual_set_edit.gui;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 滚动选择列表控件
 *
 * 用于显示可选择的条目列表
 */
public class ScrollableSelectionList extends ObjectSelectionList<ScrollableSelectionList.Entry> {

    private final Consumer<Entry> onSelect;

    public ScrollableSelectionList(Minecraft minecraft, int x, int y0,
                                    int width, int height, int itemHeight,
                                    Consumer<Entry> onSelect) {
        super(minecraft, width, height, y0, itemHeight);
        this.setX(x);
        this.setWidth(width);
        this.onSelect = onSelect;
    }

    /**
     * Public wrapper so callers outside the class can empty the list through the protected
     * clearEntries.
     */
    public void clearAllEntries() {
        this.clearEntries();
    }

    /**
     * Overriding here makes addEntry reachable from classes in this package, such as
     * PhaseSelectScreen, not just from subclasses.
     */
    @Override
    protected int addEntry(@NotNull Entry entry) {
        return super.addEntry(entry);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        // getEntryAtPosition yields null for points outside any row, so only clicks on a row reach
        // the consumer.
        Entry entry = this.getEntryAtPosition(event.x(), event.y());
        // With a null consumer no click is consumed and every click returns false to the caller.
        if (entry != null && onSelect != null) {
            onSelect.accept(entry);
            return true;
        }
        return false;
    }

    @Override
    protected int scrollBarX() {
        // The scrollbar sits 6 pixels in from the list's right edge.
        return this.getRight() - 6;
    }

    @Override
    public int getRowWidth() {
        // Rows are 10 pixels narrower than the list, leaving room beside them for the scrollbar.
        return this.getWidth() - 10;
    }

    /**
     * 简单条目
     */
    public static class Entry extends ObjectSelectionList.Entry<Entry> {

        private final Component text;
        private final ResourceLocation id;
        @Nullable
        private final ItemStack icon;

        public Entry(Component text, ResourceLocation id, @Nullable ItemStack icon) {
            this.text = text;
            this.id = id;
            this.icon = icon;
        }

        public ResourceLocation getId() {
            return id;
        }

        @Override
        public @NotNull Component getNarration() {
            // Narration reads the same label that is drawn.
            return text;
        }

        @Override
        public void renderContent(@NotNull GuiGraphics graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
            Font font = Minecraft.getInstance().font;
            int left = this.getContentX();
            int top = this.getContentY();
            int contentHeight = this.getContentHeight();

            // The 16-pixel item is centred vertically and the text is moved 18 pixels right, past
            // it; the text is centred as 8 pixels tall, so a content height of 14 puts it 3 pixels
            // down.
            if (icon != null && !icon.isEmpty()) {
                graphics.renderItem(icon, left, top + (contentHeight - 16) / 2);
                graphics.drawString(font, text, left + 18, top + (contentHeight - 8) / 2, 0xFFFFFFFF);
            } else {
                graphics.drawString(font, text, left, top + (contentHeight - 8) / 2, 0xFFFFFFFF);
            }
        }
    }
}
