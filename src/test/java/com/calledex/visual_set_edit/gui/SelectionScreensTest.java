/*
 * Drives the phase picker and the scrollable selection list through the test client. Rendering
 * records each drawn text and item with its position in GuiGraphics.drawn, so the tests read back
 * order and coordinates. Clicks and wheel steps are fed in as events. chosen collects the indexes
 * PhaseSelectScreen reports through its callback. JUnit creates a fresh instance for each test, so
 * chosen starts empty in each one.
 */
package com.calledex.visual_set_edit.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calledex.visual_set_edit.TestMod;
import com.calledex.visual_set_edit.data.Preset;
import com.calledex.visual_set_edit.data.SetPhase;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SelectionScreensTest {

    private final Minecraft minecraft = Minecraft.getInstance();
    private final List<Integer> chosen = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        TestMod.start();
    }

    /** Opens the screen on 14 phases, the first named "Alpha", the second excluded. */
    private PhaseSelectScreen open() {
        Preset preset = new Preset();
        for (int i = 0; i < 14; i++) {
            preset.phases.add(new SetPhase());
        }
        preset.phases.get(0).fallbackName = "Alpha";
        // The 1 is the excluded phase index. chosen::add receives the clicked phase's index in the
        // preset, not its row number.
        PhaseSelectScreen screen = new PhaseSelectScreen(preset, 1, chosen::add);
        // setScreen runs init with a 320x240 size, which lays out the screen before any render or
        // click.
        minecraft.setScreen(screen);
        return screen;
    }

    @Test
    void phaseScreenListsPhasesButExcludedAndReportsRealIndex() {
        PhaseSelectScreen screen = open();
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        List<String> texts = graphics.drawn.stream().map(Drawn::text).filter(Objects::nonNull).toList();
        // Index 1 is left out, so Alpha is followed by "Phase 3" for index 2. Unnamed phases are
        // labelled with their index plus one.
        assertEquals(List.of("Alpha", "Phase 3", "Phase 4"), texts.subList(0, 3));
        // The title is recorded after the rows, so it is the last text drawn.
        assertEquals("Select Phase", texts.get(texts.size() - 1));

        // rows start at y 20 and are 18 high: the second row is phase index 2
        assertTrue(screen.mouseClicked(new MouseButtonEvent(100, 43, 0), false));
        // Choosing a phase also closes the screen, so no screen is set afterwards.
        assertEquals(List.of(2), chosen);
        assertNull(minecraft.screen);
    }

    @Test
    void clickOffTheRowsDoesNothingAndScrollingMovesTheRows() {
        PhaseSelectScreen screen = open();
        // x 5 is outside the rows, so the click is not consumed, nothing is reported and the
        // screen stays open.
        assertFalse(screen.mouseClicked(new MouseButtonEvent(5, 43, 0), false));
        assertEquals(List.of(), chosen);
        assertSame(screen, minecraft.screen);

        // 13 rows of 18 in a list 210 high scroll by at most 24, so y 25 then hits the second row
        for (int i = 0; i < 5; i++) {
            // Each step with scrollY -1 scrolls half a row, 9 pixels. Five steps would give 45,
            // which is clamped to the 24 maximum.
            assertTrue(screen.mouseScrolled(100, 100, 0, -1));
        }
        // (25 - 20 + 24) / 18 = 1, which is the second row, phase index 2.
        screen.mouseClicked(new MouseButtonEvent(100, 25, 0), false);
        assertEquals(List.of(2), chosen);
    }

    @Test
    void selectionListDrawsIconRowsAndSelectsOnClick() {
        List<ScrollableSelectionList.Entry> selected = new ArrayList<>();
        ScrollableSelectionList list = new ScrollableSelectionList(minecraft, 0, 0, 200, 100, 18, selected::add);
        ItemStack diamond = TestMod.stack("minecraft:diamond");
        // The first entry carries an item to draw as its icon. The second passes null and gets no
        // icon.
        list.addEntry(new ScrollableSelectionList.Entry(Component.literal("With icon"), ResourceLocation.parse("vse:a"), diamond));
        ScrollableSelectionList.Entry plain = new ScrollableSelectionList.Entry(Component.literal("Plain"), ResourceLocation.parse("vse:b"), null);
        list.addEntry(plain);

        GuiGraphics graphics = new GuiGraphics();
        list.render(graphics, 0, 0, 0);
        // rows 190 wide centred in 200 start at x 5
        assertEquals(List.of(new Drawn(null, diamond, 5, 1), new Drawn("With icon", null, 23, 5), new Drawn("Plain", null, 5, 23)),
                graphics.drawn);

        // Row left is 5 and rows are 18 high from y 0, so (50, 20) falls in the second row. The
        // callback receives exactly the plain entry.
        assertTrue(list.mouseClicked(new MouseButtonEvent(50, 20, 0), false));
        assertEquals(List.of(plain), selected);
    }
}
