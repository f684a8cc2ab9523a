/*
 * Snapshot of a FontType's font, ascent and descent, taken once; HudRenderer uses the ascent as
 * its baseline.
 */
package com.braririx.yabs;

class TextStyle {

    final BitmapFont font;
    final float ascent;
    final float descent;

    TextStyle(FontType type) {
        this.font = type.getFont();
        this.ascent = type.getAscent();
        this.descent = type.getDescent();
    }

}
