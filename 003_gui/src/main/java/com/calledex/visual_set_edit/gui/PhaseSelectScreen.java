package com.calledex.visual_set_edit.gui;

import com.calledex.visual_set_edit.data.Preset;
import com.calledex.visual_set_edit.data.SetPhase;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.NotNull;

/**
 * Lists every phase of the preset except excludeIndex and reports the chosen phase's index to the
 * callback.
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
        int w = width - 20;
        int h = height - 30;
        int listX = (width - w) / 2;
        list = new ScrollableSelectionList(minecraft, listX, 20, w, h, 18,
            entry -> {
                // The entry id path holds the phase index
                String id = entry.getId().getPath();
                try {
                    // Entries made below use String.valueOf(i) as the path, so this parses; any
                    // non-numeric path is ignored and the screen stays open.
                    int idx = Integer.parseInt(id);
                    callback.accept(idx);
                    minecraft.gui.setScreen(null);
                } catch (NumberFormatException ignored) {}
            });

        for (int i = 0; i < preset.phases.size(); i++) {
            // Rows keep their original phase index, so excluding 1 of three phases makes the
            // second row report 2. An out-of-range excludeIndex lists every phase.
            if (i == excludeIndex) continue;
            SetPhase ph = preset.phases.get(i);
            // The fallback label is 1-based: index 0 shows "Phase 1".
            String name = ph.fallbackName != null ? ph.fallbackName : "Phase " + (i + 1);
            String entryId = String.valueOf(i);
            Identifier resId = Identifier.fromNamespaceAndPath("vse", entryId);
            list.addEntry(new ScrollableSelectionList.Entry(
                Component.literal(name), resId, null));
        }
    }

    @Override
    public void extractRenderState(@NotNull GuiGraphicsExtractor graphics, int mx, int my, float partialTick) {
        list.extractRenderState(graphics, mx, my, partialTick);
        for (Renderable r : renderables) {
            r.extractRenderState(graphics, mx, my, partialTick);
        }
        graphics.centeredText(font, Component.translatable("visual_set_edit.gui.select_phase"),
            width / 2, 5, 0xFFFFFFFF);
    }

    @Override
    public boolean mouseClicked(@NotNull MouseButtonEvent event, boolean isDoubleClick) {
        // The list sees clicks first; a click it handles never reaches super.
        if (list.mouseClicked(event, isDoubleClick)) return true;
        return super.mouseClicked(event, isDoubleClick);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sh, double sv) {
        if (list.mouseScrolled(mx, my, sh, sv)) return true;
        return super.mouseScrolled(mx, my, sh, sv);
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
