/*
 * Lists every phase of a preset except one excluded index as clickable rows and reports the chosen
 * phase's index to a callback. Each row's ResourceLocation path holds that phase's position in
 * preset.phases as a decimal string, and the selection handler parses it back, passes it to the
 * callback, then clears the current screen. Clicks and scrolls reach the list first and fall back
 * to the Screen defaults only when the list does not consume them.
 */
package com.calledex.visual_set_edit.gui;

import com.calledex.visual_set_edit.data.Preset;
import com.calledex.visual_set_edit.data.SetPhase;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Select phase screen
 */
public class PhaseSelectScreen extends Screen {

    private final Preset preset;
    private final int excludeIndex;
    private final Consumer<Integer> callback;
    private ScrollableSelectionList list;

    public PhaseSelectScreen(Preset preset, int excludeIndex, Consumer<Integer> callback) {
        super(Component.translatable("visual_set_edit.gui.select_phase"));
        this.preset = preset;
        this.excludeIndex = excludeIndex;
        this.callback = callback;
    }

    @Override
    protected void init() {
        // Ten pixels of margin on each side: a width of 320 gives a 300-wide list at x = 10, and
        // it starts at y = 20, below the title drawn at y = 5.
        int listWidth = this.width - 20;
        int listHeight = this.height - 30;
        int listX = (this.width - listWidth) / 2;

        list = new ScrollableSelectionList(this.minecraft, listX, 20, listWidth, listHeight, 18, entry -> {
            String id = entry.getId().getPath();
            try {
                // Every id added below comes from String.valueOf(i), so parsing succeeds for these
                // rows; on a parse failure nothing is reported and the screen stays open.
                int phaseIndex = Integer.parseInt(id);
                callback.accept(phaseIndex);
                if (this.minecraft != null) {
                    this.minecraft.setScreen(null);
                }
            } catch (NumberFormatException e) {
                // Ignore
            }
        });

        for (int i = 0; i < preset.phases.size(); i++) {
            // An excludeIndex that is negative or not below the list size skips nothing, so every
            // phase is listed.
            if (i != excludeIndex) {
                SetPhase phase = preset.phases.get(i);
                // Labels are 1-based while the reported index stays 0-based, so the row at index 2
                // reads "Phase 3" but reports 2.
                String name = phase.fallbackName != null ? phase.fallbackName : "Phase " + (i + 1);
                String entryId = String.valueOf(i);
                ResourceLocation resId = ResourceLocation.fromNamespaceAndPath("vse", entryId);
                // A null icon makes the entry draw its text at the left edge with no item.
                list.addEntry(new ScrollableSelectionList.Entry(Component.literal(name), resId, null));
            }
        }
    }

    @Override
    public void render(@NotNull GuiGraphics g, int mouseX, int mouseY, float partial) {
        list.render(g, mouseX, mouseY, partial);
        for (Renderable r : renderables) {
            r.render(g, mouseX, mouseY, partial);
        }
        g.drawCenteredString(this.font, Component.translatable("visual_set_edit.gui.select_phase"), this.width / 2, 5, 0xFFFFFFFF);
    }

    @Override
    public boolean mouseClicked(@NotNull MouseButtonEvent event, boolean isDoubleClick) {
        // The list returns true only when the click lands on a row, so clicks in gaps or outside
        // it go to the Screen.
        if (list.mouseClicked(event, isDoubleClick)) return true;
        return super.mouseClicked(event, isDoubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (list.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void onClose() {
        assert this.minecraft != null;
        // Closing clears the screen instead of returning to whichever screen opened this one.
        this.minecraft.setScreen(null);
    }
}
