/*
 * Every test class calls start() from @BeforeAll, so the mod is loaded once however many classes
 * run, and each test then builds one-item stacks with stack(), for example "minecraft:diamond", to
 * check what loading set up.
 */
package com.calledex.visual_set_edit;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.StandInHost;

/** Starts the mod once on the host stand-in, with the test mapping file in a temporary game folder. */
public final class TestMod {

    public static Path gameDir;

    public static synchronized void start() throws Exception {
        // A non-null gameDir means the mod is already loaded. synchronized keeps two callers from
        // both creating a folder and loading.
        if (gameDir != null) return;
        gameDir = Files.createTempDirectory("vse");
        Path file = gameDir.resolve("config/visual_set_edit/curios_item_mapping.json");
        Files.createDirectories(file.getParent());
        // The file holds a plain diamond mapping and two emerald entries. The first emerald entry
        // needs NBT and forbids quick equip and removal. The last entry, for gold ingot, has SNBT
        // "{tier:" that cannot be parsed.
        Files.writeString(file, """
            [{"item": "minecraft:diamond", "slots": ["ring", "curios:necklace"]},
             {"item": "minecraft:emerald", "nbt": "{tier:2}", "slots": ["curios:necklace"], "canQuickEquip": false, "canRemove": false},
             {"item": "minecraft:emerald", "slots": ["curios:any"]},
             {"item": "minecraft:gold_ingot", "nbt": "{tier:", "slots": ["ring"]}]""");
        StandInHost.load(gameDir, VisualSetEdit.class.getName());
    }

    public static ItemStack stack(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(ResourceLocation.parse(id)));
    }
}
