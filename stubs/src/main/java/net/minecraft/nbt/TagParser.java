package net.minecraft.nbt;

/**
 * Stand-in for Minecraft's TagParser: reads SNBT made of compounds, ints and strings (quoted, or
 * bare words that are not ints).
 */
public final class TagParser {

    private final String text;
    private int pos;

    private TagParser(String text) {
        this.text = text;
    }

    public static CompoundTag parseTag(String snbt) {
        TagParser parser = new TagParser(snbt);
        CompoundTag tag = parser.compound();
        parser.skipSpace();
        if (parser.pos != snbt.length()) throw parser.error("end of input");
        return tag;
    }

    private CompoundTag compound() {
        expect('{');
        CompoundTag tag = new CompoundTag();
        if (accept('}')) return tag;
        do {
            String key = word();
            expect(':');
            tag.put(key, value());
        } while (accept(','));
        expect('}');
        return tag;
    }

    private Tag value() {
        skipSpace();
        if (pos < text.length() && text.charAt(pos) == '{') return compound();
        boolean quoted = pos < text.length() && (text.charAt(pos) == '"' || text.charAt(pos) == '\'');
        String word = word();
        // Suffixed numbers such as 1b or 2.5f, and true or false, stay strings here; Minecraft
        // parses them as number tags.
        return !quoted && word.matches("-?\\d+") ? new IntTag(Integer.parseInt(word)) : new StringTag(word);
    }

    private String word() {
        skipSpace();
        int start = pos;
        if (pos < text.length() && (text.charAt(pos) == '"' || text.charAt(pos) == '\'')) {
            // The string ends at the next matching quote; backslash escapes, which Minecraft's
            // parser reads, are not handled here.
            int end = text.indexOf(text.charAt(pos), pos + 1);
            if (end < 0) throw error("closing quote");
            pos = end + 1;
            return text.substring(start + 1, end);
        }
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "_-.+".indexOf(text.charAt(pos)) >= 0)) pos++;
        if (start == pos) throw error("a key or value");
        return text.substring(start, pos);
    }

    private boolean accept(char c) {
        skipSpace();
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!accept(c)) throw error("'" + c + "'");
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    }

    private IllegalArgumentException error(String expected) {
        return new IllegalArgumentException("Expected " + expected + " at " + pos + " in " + text);
    }
}
