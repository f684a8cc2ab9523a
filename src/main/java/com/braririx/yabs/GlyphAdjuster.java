/*
 * Static helpers that change a glyph's offsets and advance in place, rounding each float to the
 * nearest whole pixel before applying it.
 */
package com.braririx.yabs;

/**
 * Tweaks single glyphs of parsed font data before a font is built from it (offsets and advance in
 * pixels).
 */
final class GlyphAdjuster {

    private GlyphAdjuster() {
    }

    /** Moves the glyph right by dx and up by dy. */
    static void shift(FontResource.Glyph glyph, float dx, float dy) {
        glyph.xoffset += Math.round(dx);
        // yoffset is decreased, so a positive dy moves the glyph up; e.g. dy 2.6 rounds to 3 and
        // lowers yoffset by 3.
        glyph.yoffset -= Math.round(dy);
    }

    /** Widens the glyph's advance by dw (narrows it when negative). */
    static void adjustWidth(FontResource.Glyph glyph, float dw) {
        glyph.xadvance += Math.round(dw);
    }
}
