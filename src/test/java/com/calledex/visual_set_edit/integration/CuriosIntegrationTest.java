/*
 * Exercises the Curios side of the mod: the item capability built from the mapping file, the
 * answer to CurioCanEquipEvent, the removal of stale slot modifiers when a mapped item is checked,
 * the same removal when a player is cloned, and the slot queries of CuriosIntegration. The helpers
 * build emeralds with custom data, slot contexts and slot-count phases. They also return the ring
 * handler's modifier map, which tests mutate directly and read back.
 */
package com.calledex.visual_set_edit.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calledex.visual_set_edit.TestMod;
import com.calledex.visual_set_edit.data.SetPhase;
import com.calledex.visual_set_edit.data.effect.SlotCountEffectEntry;
import com.calledex.visual_set_edit.event.ActiveSetTracker;
import com.calledex.visual_set_edit.event.ActiveSetTracker.ActivePhase;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.event.CurioCanEquipEvent;
import top.theillusivec4.curios.api.type.capability.ICurio;

class CuriosIntegrationTest {

    @BeforeAll
    static void start() throws Exception {
        TestMod.start();
    }

    private static ItemStack emerald(String nbt) {
        ItemStack stack = TestMod.stack("minecraft:emerald");
        // The SNBT becomes the stack's custom data, which is what the mapping's nbt field is
        // matched against.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(TagParser.parseTag(nbt)));
        return stack;
    }

    private static SlotContext slot(String id, LivingEntity wearer) {
        // Curios' SlotContext: slot index 0, not cosmetic, visible.
        return new SlotContext(id, wearer, 0, false, true);
    }

    private static Map<ResourceLocation, Double> ringModifiers(LivingEntity wearer) {
        // Each orElseThrow fails the test at this point if the wearer has no curios inventory or
        // no ring handler.
        return CuriosApi.getCuriosInventory(wearer).orElseThrow().getStacksHandler("ring").orElseThrow().getModifiers();
    }

    private static ResourceLocation id(String id) {
        return ResourceLocation.parse(id);
    }

    /**
     * A null uniqueId is allowed. The clone test uses it to check that an id is assigned later.
     */
    private static ActivePhase phaseWithSlots(String uniqueId) {
        SlotCountEffectEntry entry = new SlotCountEffectEntry();
        entry.slotId = "curios:ring";
        entry.uniqueId = uniqueId;
        SetPhase phase = new SetPhase();
        phase.effects.add(entry);
        return new ActivePhase(phase);
    }

    @Test
    void mappedItemsBecomeCuriosDecidedByFirstMatchingEntry() {
        ICurio diamond = TestMod.stack("minecraft:diamond").getCapability(CuriosCapability.ITEM);
        assertTrue(diamond.canEquipFromUse(slot("ring", null)) && diamond.canUnequip(slot("ring", null)));

        // {tier:2} matches its own entry first, then the one without NBT: the first decides
        ICurio tierTwo = emerald("{tier:2}").getCapability(CuriosCapability.ITEM);
        // Tier 2 hits the entry with canQuickEquip and canRemove false first, so equipping from
        // use and unequipping are both refused.
        assertFalse(tierTwo.canEquipFromUse(slot("necklace", null)) || tierTwo.canUnequip(slot("necklace", null)));
        // Tier 3 fails the {tier:2} entry and falls through to the emerald entry without NBT,
        // which keeps both flags true.
        ICurio tierThree = emerald("{tier:3}").getCapability(CuriosCapability.ITEM);
        assertTrue(tierThree.canEquipFromUse(slot("necklace", null)) && tierThree.canUnequip(slot("necklace", null)));

        // Unmapped items and the empty stack get no capability at all.
        assertNull(TestMod.stack("minecraft:stick").getCapability(CuriosCapability.ITEM));
        assertNull(ItemStack.EMPTY.getCapability(CuriosCapability.ITEM));
    }

    private static TriState equip(ItemStack stack, String slot, LivingEntity wearer) {
        // Returns the equip result left on the event after every listener has run. DEFAULT means
        // no listener decided, so Curios' own answer stands.
        return NeoForge.EVENT_BUS.post(new CurioCanEquipEvent(stack, slot(slot, wearer))).getEquipResult();
    }

    @Test
    void configuredSlotsAreAllowedAndOthersKeepCuriosAnswer() {
        Player player = new Player(null);
        // Slots in the file may be bare, like "ring", or prefixed, like "curios:necklace". Either
        // form allows the bare slot id in the event.
        assertEquals(TriState.TRUE, equip(TestMod.stack("minecraft:diamond"), "ring", player));
        assertEquals(TriState.TRUE, equip(TestMod.stack("minecraft:diamond"), "necklace", player));
        // The "curios:any" entry lets the tier-3 emerald into any slot, here belt.
        assertEquals(TriState.TRUE, equip(emerald("{tier:3}"), "belt", player));
        // Belt is not among the diamond's slots. The mod leaves the result at DEFAULT instead of
        // refusing it.
        assertEquals(TriState.DEFAULT, equip(TestMod.stack("minecraft:diamond"), "belt", player));
        assertEquals(TriState.DEFAULT, equip(TestMod.stack("minecraft:stick"), "ring", player));
    }

    @Test
    void mappedItemTriggersCleanupThatKeepsActiveAndForeignModifiers() {
        Player player = new Player(null);
        ActiveSetTracker.setActivePhases(player, List.of(phaseWithSlots("keep")));
        Map<ResourceLocation, Double> modifiers = ringModifiers(player);
        modifiers.put(id("visual_set_edit:keep"), 1.0);
        modifiers.put(id("visual_set_edit:stale"), 1.0);
        modifiers.put(id("othermod:stale"), 1.0);

        // An unmapped item triggers no cleanup, so all three modifiers stay.
        equip(TestMod.stack("minecraft:stick"), "ring", player);
        assertEquals(3, modifiers.size());
        // a mapped item re-evaluates even where its slot is not allowed
        equip(TestMod.stack("minecraft:diamond"), "belt", player);
        // Only visual_set_edit modifiers that no active phase claims are removed. Another mod's
        // modifier survives even though it is named stale.
        assertEquals(Set.of(id("visual_set_edit:keep"), id("othermod:stale")), modifiers.keySet());

        // an entity without a curios inventory is left alone
        equip(TestMod.stack("minecraft:diamond"), "ring", new LivingEntity(null));
    }

    @Test
    void cloneRemovesActivePhaseModifiersFromTheNewPlayer() {
        Player original = new Player(null);
        ActivePhase withoutId = phaseWithSlots(null);
        ActiveSetTracker.setActivePhases(original, List.of(phaseWithSlots("keep"), withoutId));
        Player clone = new Player(null);
        ringModifiers(clone).put(id("visual_set_edit:keep"), 1.0);
        ringModifiers(clone).put(id("othermod:keep"), 1.0);

        // The event carries the clone first and the original second. Modifiers named after the
        // original's active phases are removed from the clone, while othermod:keep stays.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(clone, original));
        assertEquals(Set.of(id("othermod:keep")), ringModifiers(clone).keySet());
        // Handling the clone gave the phase with no uniqueId an id, written back into its entry.
        String given = ((SlotCountEffectEntry) withoutId.phase().effects.get(0)).uniqueId;
        // The assigned id must survive as a path in the visual_set_edit namespace unchanged.
        assertEquals(given, ResourceLocation.fromNamespaceAndPath("visual_set_edit", given).getPath());
    }

    @Test
    void slotQueriesReadTheWearersCurios() {
        IModIntegration curios = new CuriosIntegration();
        Player player = new Player(null);
        ItemStack diamond = TestMod.stack("minecraft:diamond");
        // The diamond goes into ring slot index 1, leaving index 0 empty.
        CuriosApi.getCuriosInventory(player).orElseThrow().getStacksHandler("ring").orElseThrow().getStacks().setStackInSlot(1, diamond);

        assertEquals(List.of("ring", "necklace", "belt"), curios.getExtraSlots());
        // The empty index 0 is skipped, and the diamond instance itself is returned.
        assertSame(diamond, curios.getSlotStack(player, "ring"));
        // Empty slots are left out of the list.
        assertEquals(List.of(diamond), curios.getSlotStacks(player, "ring"));
        // Slot types with nothing equipped are omitted, so only ring appears.
        assertEquals(Map.of("ring", List.of(diamond)), curios.getAllEquippedStacks(player));
        // An empty slot type answers with the shared ItemStack.EMPTY instance.
        assertSame(ItemStack.EMPTY, curios.getSlotStack(player, "belt"));

        LivingEntity noInventory = new LivingEntity(null);
        // A wearer without a curios inventory gets empty results, not an exception.
        assertEquals(List.of(), curios.getSlotStacks(noInventory, "ring"));
        assertEquals(Map.of(), curios.getAllEquippedStacks(noInventory));

        // The diamond maps to ring. The stick is unmapped, and the empty stack fits nowhere.
        assertTrue(curios.canItemGoInSlot("ring", diamond));
        assertFalse(curios.canItemGoInSlot("ring", TestMod.stack("minecraft:stick")));
        assertFalse(curios.canItemGoInSlot("ring", ItemStack.EMPTY));
        // Only the prefixed "curios:any" counts as the any-slot id.
        assertTrue(curios.isAnyCuriosSlot("curios:any"));
        assertFalse(curios.isAnyCuriosSlot("any"));
    }
}
