// Stands in for the engine's bitmap font: measures text from the parsed font data; draws nothing.
package com.braririx.yabs;

public class BitmapFont implements Disposable {
    private final FontResource data;
    private final TextureRegion region;

    /**
     * flip is ignored here, whereas libGDX's BitmapFont uses it to flip glyphs for a y-down view.
     */
    public BitmapFont(FontResource data, TextureRegion region, boolean flip) {
        this.data = data;
        this.region = region;
    }

    /** The region holding the glyphs. */
    public TextureRegion getRegion() {
        return region;
    }

    /**
     * The colour is dropped; libGDX's BitmapFont keeps it for later draws.
     */
    public void setColor(Color color) {
    }

    /** Width: the widest line's advances and kernings; height: the cap height plus a line height per extra line. */
    public TextMetrics measure(CharSequence text) {
        float widest = 0f;
        float width = 0f;
        int lines = 1;
        char previous = 0;
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (c == '\n') {
                widest = Math.max(widest, width);
                width = 0f;
                lines++;
                previous = 0;
                continue;
            }
            final FontResource.Glyph g = data.getGlyph(c);
            if (g != null) {
                width += g.xadvance + (previous == 0 ? 0 : data.kerning(previous, c));
                previous = c;
            }
        }
        return new TextMetrics(Math.max(widest, width), getCapHeight() + (lines - 1) * getLineHeight());
    }

    public float getLineHeight() {
        return data.lineHeight;
    }

    public float getCapHeight() {
        return data.capHeight();
    }

    /** Distance from the baseline to the bottom of the line, downwards (negative). */
    public float getDescent() {
        return data.base - data.lineHeight;
    }

    public void draw(Batch batch, CharSequence text, float x, float y) {
    }

    @Override
    public void a() {
    }
}
