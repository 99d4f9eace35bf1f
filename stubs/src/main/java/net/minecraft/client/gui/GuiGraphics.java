package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's GuiGraphics: records each text and item drawn, and where, for a run to read. */
public class GuiGraphics {

    /** One drawn text (item null) or item (text null) at x, y. */
    public record Drawn(String text, ItemStack item, int x, int y) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public void drawString(Font font, Component text, int x, int y, int color) {
        drawn.add(new Drawn(text.getString(), null, x, y));
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        drawn.add(new Drawn(null, stack, x, y));
    }
}
