package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.ModList;

/**
 * Stand-in for Minecraft's Component: a literal text, or a key translated from
 * assets/&lt;mod id&gt;/lang/en_us.json of the loaded mods (the key itself when none has it).
 */
public final class Component {

    private static Map<String, String> language;

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) { return new Component(text, false); }

    public static Component translatable(String key) { return new Component(key, true); }

    public String getString() {
        return translatable ? language().getOrDefault(text, text) : text;
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String modId : ModList.get().getModIds()) {
                // Only en_us files are read, once, on first use; Minecraft reads the chosen
                // language from resource packs and reloads it.
                InputStream in = Component.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json");
                if (in == null) continue;
                language.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() { }.getType()));
            }
        }
        return language;
    }
}
