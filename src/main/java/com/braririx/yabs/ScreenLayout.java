/*
 * Holds the screen metrics and coordinate conversions for a design width in virtual units;
 * createSmall and createLarge build instances for widths 320 and 480. The constructor derives
 * uiScale from the design width and pixelScale from the logical width, places the viewport, and
 * builds a FixedViewport camera from the Gdx.graphics size. Subclass constructors then fill the
 * public size fields. The conversion methods read Gdx.graphics or Gdx.input on every call, so they
 * need a running application.
 */
package com.braririx.yabs;

public abstract class ScreenLayout implements Viewport {
    /**
     * These size fields stay zero until the subclass constructor sets them.
     */
    public int minSlots;
    public int cellSpan;
    public int rowHeight;
    public int columnGap;
    public int panelPadding;
    public int iconSize;
    public int labelSpan;
    public int buttonSpan;
    public int boardSpan;
    public int tileGap;
    public int barWidth;
    public int barHeight;
    public int textWidth;
    public int textHeight;
    public int frameWidth;
    public int frameHeight;
    public int frameSize;
    public float strokeWidth;
    public float panelWidth;
    public float fontSize;
    public float trackWidth;
    public float arcSize;
    public float borderWidth;
    public float dialogWidth;
    public float lineWidth;
    public float lineSpacing;
    public float thumbSize;
    public float listWidth;
    public float rowPitch;
    public float badgeSize;
    public float inset;
    public float shadowOffset;
    public float outlineWidth;
    public float cardWidth;
    public float cardHeight;
    public float mapWidth;
    public float originX;
    public float panelHeight;
    public float headerHeight;
    public float footerSize;
    public float buttonWidth;
    public float margin;

    /**
     * x centers the design-width area, width is designWidth, and height is (designWidth / 2) * 3
     * using integer division, so 480 for width 320 and 720 for width 480.
     */
    public final Rect viewport = new Rect();
    public final float uiScale;
    public final float pixelScale;
    public final float aspectRatio;
    public final Viewport camera;

    ScreenLayout(int designWidth /*virtual units*/, int logicalWidth /*pixels*/) {
        // Virtual units in 320 wide mode match pixel units. In 480 wide mode,
        //  virtual units are 480/320 = 1.5x larger.
        this.uiScale = designWidth == 320 ? 1 : (float)designWidth / 320;
        // The number of logical pixels per design unit; for example, a logical width of 960 with a
        // design width of 480 gives 2.0.
        this.pixelScale = logicalWidth == designWidth ? 1 : (float) logicalWidth / designWidth;

        // x = round((screenWidth / logicalWidth - 1) * designWidth / 2); for example, a screen
        // 1200 wide with logical width 960 and design width 480 gives round(0.25 * 240) = 60.
        this.viewport.set(Math.round(((float)Gdx.graphics.getWidth() / (float)logicalWidth - 1) * (float)designWidth / 2),
                0, designWidth, (designWidth / 2) * 3);

        Graphics d = Gdx.graphics;
        // With equal widths the camera covers the raw screen size; otherwise the size is divided
        // by pixelScale, so a 1200x1600 screen with pixelScale 2 gives 600x800.
        if(logicalWidth == designWidth) {
            this.camera = new FixedViewport(d.getWidth(), d.getHeight());
        } else {
            this.camera = new FixedViewport((float)d.getWidth() / this.pixelScale, (float)d.getHeight() / this.pixelScale);
        }

        // Height divided by width, for example 1600 / 1200, about 1.333.
        this.aspectRatio = (float)d.getHeight() / (float)d.getWidth();
    }

    public static ScreenLayout createSmall(int width) {
        return new SmallScreenLayout(320, width);
    }

    public static ScreenLayout createLarge(int width) {
        return new LargeScreenLayout(480, width);
    }

    /**
     * Multiplies by uiScale, so 10 becomes 15 at design width 480 and stays 10 at 320.
     */
    public float scaleValue(float value) {
        return uiScale * value;
    }

    // Viewport overrides

    @Override
    public float getWidth() {
        return viewport.width;
    }

    @Override
    public float getHeight() {
        return viewport.height;
    }

    /**
     * Removes the viewport offset and then the scale; for example, x 210 with viewport.x 60 and
     * uiScale 1.5 gives 100.
     */
    public float toVirtualX(float x) {
        return (x - this.viewport.x) / this.uiScale;
    }

    /**
     * Divides the raw mouse x by pixelScale only; the viewport offset is not subtracted.
     */
    public float getScaledMouseX() {
        return this.toScreenSize((float) Gdx.input.getMouseX());
    }

    /**
     * The constructor always sets viewport.y to 0, which the assertion checks when assertions are
     * enabled.
     */
    public float toVirtualSize(float size) {
        assert this.viewport.y == 0;
        return size / this.uiScale;
    }

    /**
     * Divides by pixelScale and truncates toward zero, so 5 with pixelScale 2 gives 2.
     */
    public int toVirtualInt(int size) {
        return (int) ((float)size / pixelScale);
    }

    public float getScaledMouseY() {
        return this.flipY((float)Gdx.input.getMouseY());
    }

    public float toScreenSize(float length) {
        return length / this.pixelScale;
    }

    /**
     * Measures y from the bottom of the screen height, then divides and truncates; for example,
     * height 1600, y 100 and pixelScale 2 give 750.
     */
    public int toFlippedYInt(int y) {
        return (int)((float)(Gdx.graphics.getHeight() - y) / this.pixelScale);
    }

    public float flipY(float y) {
        return (float)(Gdx.graphics.getHeight() - y) / this.pixelScale;
    }

    /**
     * Checks pointer 0 only.
     */
    public boolean isTouchHeld() {
        return Gdx.input.isTouched(0);
    }
}
