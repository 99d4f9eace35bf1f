/*
 * Checks what loading the mod sets up: the request payload registered toward the server, the
 * response toward the client, an item capability provider for every registered item, and entries
 * read from the mapping file. It also checks that a folder with no mapping file yields no entries,
 * then restores the shared state.
 */
package com.calledex.visual_set_edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calledex.visual_set_edit.config.CuriosItemMappingManager;
import com.calledex.visual_set_edit.config.CuriosItemMappingManager.RegisteredEntry;
import com.calledex.visual_set_edit.network.C2SRequestRegistryDataPacket;
import com.calledex.visual_set_edit.network.S2CResponseRegistryDataPacket;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosCapability;

class VisualSetEditTest {

    @BeforeAll
    static void start() throws Exception {
        TestMod.start();
    }

    @Test
    void startRegistersPayloadsProviderAndMapping() {
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(C2SRequestRegistryDataPacket.TYPE.id()));
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(S2CResponseRegistryDataPacket.TYPE.id()));
        // One provider per registered item, so the count must equal the size of the whole item
        // registry, not just the mapped items.
        assertEquals(BuiltInRegistries.ITEM.keySet().size(), CuriosCapability.ITEM.providerCount());

        // The diamond entry leaves out canQuickEquip and canRemove, and both read true, so true is
        // what an omitted flag gives.
        List<RegisteredEntry> diamond = CuriosItemMappingManager.getMatchingEntries("minecraft:diamond", TestMod.stack("minecraft:diamond"));
        assertEquals(1, diamond.size());
        assertEquals(List.of("ring", "curios:necklace"), diamond.get(0).slots);
        assertTrue(diamond.get(0).canQuickEquip && diamond.get(0).canRemove);
        // the entry with unreadable SNBT is skipped, the others stay
        assertEquals(List.of(), CuriosItemMappingManager.getMatchingEntries("minecraft:gold_ingot", TestMod.stack("minecraft:gold_ingot")));
    }

    @Test
    void noMappingFileMeansNoEntries() throws Exception {
        // Points the game folder at an empty temporary directory so load() finds no mapping file.
        // The finally block restores TestMod's folder and reloads, because the other test classes
        // share the loaded mapping.
        FMLPaths.loadAbsolutePaths(Files.createTempDirectory("vse-empty"));
        try {
            CuriosItemMappingManager.load();
            assertEquals(List.of(), CuriosItemMappingManager.getMatchingEntries("minecraft:diamond", TestMod.stack("minecraft:diamond")));
        } finally {
            FMLPaths.loadAbsolutePaths(TestMod.gameDir);
            CuriosItemMappingManager.load();
        }
    }
}
