package com.calledex.visual_set_edit.config;

import com.calledex.visual_set_edit.VisualSetEdit;
import com.calledex.visual_set_edit.util.NbtMatcher;
import com.calledex.visual_set_edit.util.VseLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Items made into curios by config/visual_set_edit/curios_item_mapping.json: a JSON array of
 * {"item": "minecraft:diamond", "nbt": "{tier:2}", "slots": ["curios:ring"], "canQuickEquip": true,
 * "canRemove": false}. nbt is optional SNBT; canQuickEquip and canRemove are true when left out.
 */
public class CuriosItemMappingManager {

    private static final Gson GSON = new Gson();

    private static List<RegisteredEntry> entries = List.of();

    public static class RegisteredEntry {
        public String item;
        public String nbt;
        public List<String> slots = new ArrayList<>();
        public boolean canQuickEquip = true;
        public boolean canRemove = true;
        /** nbt parsed, or null when the entry matches every stack of its item. */
        public transient CompoundTag nbtTag;
    }

    /**
     * Reads the mapping file; without one there are no entries. An entry that can't be read is
     * skipped with a warning.
     */
    public static void load() {
        Path file = FMLPaths.CONFIGDIR.get().resolve(VisualSetEdit.MODID).resolve("curios_item_mapping.json");
        List<RegisteredEntry> loaded = new ArrayList<>();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                    try {
                        RegisteredEntry entry = GSON.fromJson(element, RegisteredEntry.class);
                        entry.nbtTag = entry.nbt == null ? null : TagParser.parseTag(entry.nbt);
                        loaded.add(entry);
                        VseLog.LOGGER.info("Curios item mapping: {} nbt={} slots={} canQuickEquip={} canRemove={}",
                                entry.item, entry.nbt, entry.slots, entry.canQuickEquip, entry.canRemove);
                    } catch (RuntimeException e) {
                        VseLog.LOGGER.warn("Skipped curios item mapping {}: {}", element, e.getMessage());
                    }
                }
            } catch (Exception e) {
                VseLog.LOGGER.warn("Could not read {}: {}", file, e.toString());
            }
        }
        entries = loaded;
    }

    /**
     * The entries for this item whose NBT is absent or equal to the stack's, in file order.
     */
    public static List<RegisteredEntry> getMatchingEntries(String itemId, ItemStack stack) {
        List<RegisteredEntry> matching = new ArrayList<>();
        CompoundTag stackTag = null;
        for (RegisteredEntry entry : entries) {
            if (!entry.item.equals(itemId)) continue;
            if (entry.nbtTag != null) {
                if (stackTag == null) stackTag = NbtMatcher.toTag(stack);
                if (!NbtMatcher.equals(entry.nbtTag, stackTag)) continue;
            }
            matching.add(entry);
        }
        return matching;
    }
}
