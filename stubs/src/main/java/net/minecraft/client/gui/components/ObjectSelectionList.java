package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for Minecraft's ObjectSelectionList: rows of itemHeight laid from the list's top,
 * centred and getRowWidth() wide, scrolled by half a row a wheel step, hit-tested, and rendered
 * through each visible entry's renderContent with its content bounds.
 */
public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> implements Renderable {

    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private final int y;
    private final int height;
    private int x;
    private int width;
    private double scrollAmount;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        this.y = y;
        this.itemHeight = itemHeight;
    }

    public void setX(int x) { this.x = x; }

    public void setWidth(int width) { this.width = width; }

    public int getWidth() { return width; }

    public int getRight() { return x + width; }

    public int getRowWidth() { return 220; }

    protected int scrollBarX() { return getRight() - 6; }

    protected void clearEntries() {
        children.clear();
        scrollAmount = 0;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    private int rowLeft() { return x + width / 2 - getRowWidth() / 2; }

    protected E getEntryAtPosition(double mouseX, double mouseY) {
        if (mouseX < rowLeft() || mouseX >= rowLeft() + getRowWidth() || mouseY < y || mouseY >= y + height) {
            return null;
        }
        int index = (int) ((mouseY - y + scrollAmount) / itemHeight);
        return index < children.size() ? children.get(index) : null;
    }

    /**
     * This stub only reports whether a row is under the pointer. Minecraft's list also passes the
     * click to that entry and focuses it.
     */
    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        return getEntryAtPosition(event.x(), event.y()) != null;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (mouseX < x || mouseX >= getRight() || mouseY < y || mouseY >= y + height) {
            return false;
        }
        double maxScroll = Math.max(0, children.size() * itemHeight - height);
        scrollAmount = Math.clamp(scrollAmount - scrollY * itemHeight / 2, 0, maxScroll);
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        E hovered = getEntryAtPosition(mouseX, mouseY);
        for (int i = 0; i < children.size(); i++) {
            int top = y + i * itemHeight - (int) scrollAmount;
            if (top + itemHeight <= y || top >= y + height) continue;
            Entry<E> entry = children.get(i);
            entry.contentX = rowLeft();
            entry.contentY = top;
            entry.contentHeight = itemHeight;
            entry.renderContent(graphics, mouseX, mouseY, entry == hovered, partialTick);
        }
    }

    /** Stand-in for a list row: told its content bounds before it renders. */
    public abstract static class Entry<E extends Entry<E>> {

        private int contentX;
        private int contentY;
        private int contentHeight;

        public abstract Component getNarration();

        public abstract void renderContent(GuiGraphics graphics, int mouseX, int mouseY, boolean hovered, float partialTick);

        public int getContentX() { return contentX; }

        public int getContentY() { return contentY; }

        public int getContentHeight() { return contentHeight; }
    }
}
