// Stands in for the engine's bitmap font data: parses a BMFont text file (.fnt) for line height,
// baseline, glyph metrics and kerning. The page image is not loaded.
package com.braririx.yabs;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FontResource {
    private static final Pattern FIELD = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

    /** One character's metrics in pixels. */
    public static class Glyph {
        public int id;
        public int width;
        public int height;
        public int xoffset;
        public int yoffset;
        public int xadvance;
    }

    final float lineHeight;
    final float base;
    private final HashMap<Integer, Glyph> glyphs = new HashMap<>();
    private final HashMap<Long, Integer> kernings = new HashMap<>();

    /**
     * flip is ignored here, whereas libGDX's font data flips its metrics for a y-down view when it
     * is true.
     */
    public FontResource(ResourceFile file, boolean flip) {
        float lineHeight = 0f;
        float base = 0f;
        for (String line : file.readText("UTF-8").split("\r?\n")) {
            final int space = line.indexOf(' ');
            final String tag = space < 0 ? line.trim() : line.substring(0, space);
            final Map<String, String> values = new HashMap<>();
            final Matcher m = FIELD.matcher(line);
            while (m.find()) {
                values.put(m.group(1), m.group(2));
            }
            if (tag.equals("common")) {
                lineHeight = number(values, "lineHeight");
                base = number(values, "base");
            } else if (tag.equals("char")) {
                final Glyph g = new Glyph();
                g.id = number(values, "id");
                g.width = number(values, "width");
                g.height = number(values, "height");
                g.xoffset = number(values, "xoffset");
                g.yoffset = number(values, "yoffset");
                g.xadvance = number(values, "xadvance");
                glyphs.put(g.id, g);
            } else if (tag.equals("kerning")) {
                kernings.put(pair(number(values, "first"), number(values, "second")), number(values, "amount"));
            }
        }
        if (lineHeight <= 0f) {
            // libGDX fails on a bad font file with GdxRuntimeException; this stub throws
            // IllegalStateException, and its only check is lineHeight <= 0.
            throw new IllegalStateException("Not a font file: " + file.getPath());
        }
        this.lineHeight = lineHeight;
        this.base = base;
    }

    private static int number(Map<String, String> values, String key) {
        final String value = values.get(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static long pair(int first, int second) {
        return ((long) first << 32) | (second & 0xffffffffL);
    }

    /** The glyph of the character, or null when the font has none. */
    public Glyph getGlyph(char c) {
        return glyphs.get((int) c);
    }

    int kerning(char first, char second) {
        final Integer amount = kernings.get(pair(first, second));
        return amount == null ? 0 : amount;
    }

    /** Height of the tallest capital letter the font has (else of its tallest glyph). */
    float capHeight() {
        int tallest = 0;
        for (Glyph g : glyphs.values()) {
            if (g.id >= 'A' && g.id <= 'Z' && g.height > tallest) {
                tallest = g.height;
            }
        }
        if (tallest == 0) {
            for (Glyph g : glyphs.values()) {
                tallest = Math.max(tallest, g.height);
            }
        }
        return tallest;
    }
}
