/*
 * Keeps the HUD's drawing state across one frame, and begin resets it. clipTo and popClip push and
 * pop a viewport rectangle while shifting a shared transform, so callers draw in local
 * coordinates. setStyle/popStyle and pushShader/popShader stack fonts and shaders in the same way.
 * Every draw goes through beginBatch, which starts the batch lazily. Any change to the transform
 * or the shader first ends the batch, so queued sprites keep the old state. Uniform setters store
 * their values and resend them all to the top shader at once.
 */
package com.braririx.yabs;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;

import java.util.EnumMap;

// The HUD's 2D drawing interface: one Batch, a clip stack with a matching
// transform, a font style stack, text/sprite/widget/border helpers, and a
// stack of shaders that receive the shared uniforms.

public abstract class HudRenderer {

    /**
     * Sum of all pushed clip offsets; clipTo adds each offset and popClip removes it again.
     */
    private final Matrix4 transform = new Matrix4();

    /**
     * Set only by applyStyle, so it stays null until begin or setStyle pushes a style.
     */
    private BitmapFont font;
    /**
     * The current style's ascent, used as the line height by newLine and added to y when text is
     * drawn.
     */
    private float baseline;

    // Uniforms sent to the shader on top of the stack.
    private float brightness, grayscale;
    /**
     * Stored already multiplied by scale.
     */
    private float darkLine;
    private float time;
    /**
     * Stored in pixels: scaled, then shifted by scale - 1.
     */
    private final Vector2 sunCenter = new Vector2();
    private final Vector2 lightOffset = new Vector2();

    /**
     * borderFrame draws the lines of drawBorder and drawBar.
     */
    private final LineMesh borderFrame, panelFrame;
    /**
     * Region that drawFrame stretches over a rectangle.
     */
    private final TextureRegion background;
    /**
     * viewport is the current clip, positioned relative to its parent clip. clipRect has the same
     * size at an absolute position. scissorRect is a clip in pixels.
     */
    private final Rect viewport, clipRect, scissorRect;

    private final Batch batch;
    /**
     * True between batch.begin and batch.end; flushBatch and beginBatch keep it in step.
     */
    private boolean batchActive = false;

    /**
     * One TextStyle per FontType, built once in the constructor.
     */
    private final EnumMap styles = new EnumMap<>(FontType.class);

    /**
     * Stack of saved viewports: obtain pushes one in clipTo, and popClip takes the last one.
     */
    private final ObjectPool clipPool = new ObjectPool(10, Rect.class);

    /**
     * Text pen position; each text draw moves x past the text and keeps y.
     */
    private final Vector2 cursor = new Vector2();

    // Font styles, saved/restored as a stack.
    private final TextStyle[] styleStack = new TextStyle[3];
    /**
     * Number of pushed styles. The array holds three, and begin pushes one, so at most two more
     * pushes may nest.
     */
    private int styleDepth = 0;

    private final NinePatchFrame panel = new NinePatchFrame(this);
    /**
     * Shader stack: the top shader is set on the batch and receives the uniforms.
     */
    private final Array shaders;

    /**
     * Screen pixel scale, read once here.
     */
    private final float scale;

    /**
     * Reads Game.gameData and Game.screenLayout, so both must be ready first. Text drawing also
     * needs begin, which sets the first font.
     */
    public HudRenderer() {
        this.viewport = new Rect();
        this.clipRect = new Rect();
        this.scissorRect = new Rect();
        this.shaders = new Array(5);
        this.borderFrame = new LineMesh(Game.gameData.borderTexture, 3f, false);
        this.panelFrame = new LineMesh(Game.gameData.line2Texture, false);
        this.background = Game.gameData.rectRegion;
        for (FontType style : FontType.values()) {
            styles.put(style, new TextStyle(style));
        }
        this.scale = Game.screenLayout.pixelScale;
        this.batch = new Batch();
    }

    public abstract void draw();

    /**
     * Passes the texture's handle, not the texture object, to the batch.
     */
    protected final void setTexture(Texture texture) {
        batch.setTexture(texture.handle);
    }

    /**
     * Tints only the current font; other draws take their own color.
     */
    public void setColor(Color color) {
        font.setColor(color);
    }

    /**
     * Example: cursor y 100, baseline 12 and spacing 2 move the cursor to (0, 86).
     */
    public void newLine(float extraSpacing) {
        // x returns to 0, and y moves down from the current cursor by one line plus the spacing.
        cursor.set(0f, cursor.y - (baseline + extraSpacing));
    }

    public void drawText(CharSequence text) {
        drawTextXY(text, cursor.x, cursor.y);
    }

    /**
     * y is the bottom of the text line, and the font draws at baseline + y. The cursor keeps y
     * without the baseline and moves x by the measured width.
     */
    public void drawTextXY(CharSequence text, float x, float y) {
        TextMetrics metrics = font.measure(text);
        font.draw(beginBatch(), text, x, baseline + y);
        cursor.setXY(x + metrics.width, y);
    }

    /**
     * Aligns vertically using the baseline as the text height. Example: viewport height 100,
     * baseline 12 and TOP give y 88, and the text is drawn at 100.
     */
    public void drawTextY(CharSequence text, float x, VerticalAlignment align) {
        TextMetrics metrics = font.measure(text);
        drawTextAt(text, x, alignY(align, baseline, 0f), metrics.width);
    }

    /**
     * Same as drawTextXY, but it reuses a width already measured by the caller.
     */
    private void drawTextAt(CharSequence text, float x, float y, float width) {
        font.draw(beginBatch(), text, x, baseline + y);
        cursor.setXY(x + width, y);
    }

    /**
     * Aligns horizontally on the cursor's line with no offset.
     */
    public void drawTextX(CharSequence text, Alignment align) {
        drawTextFlush(text, align, cursor.y);
    }

    /**
     * The offset insets from the left or right edge; CENTER ignores it.
     */
    public void drawTextAligned(CharSequence text, Alignment align, float offset) {
        drawTextXY(text, alignX(align, font.measure(text).width, offset), cursor.y);
    }

    public void drawTextAlignedY(CharSequence text, Alignment alignX,
                                 VerticalAlignment alignY) {

        drawTextAlignedBox(text, alignX, alignY, 0f);
    }

    /**
     * The inset applies on both axes, except on a centered axis.
     */
    public void drawTextAlignedBox(CharSequence text, Alignment alignX,
                                   VerticalAlignment alignY, float inset) {

        TextMetrics metrics = font.measure(text);
        drawTextAt(text, alignX(alignX, metrics.width, inset),
                alignY(alignY, baseline, inset), metrics.width);
    }

    /**
     * With no shader pushed, the value is only stored until pushShader sends it.
     */
    public void setLightOffset(Vector2 lightOffset) {
        this.lightOffset.copyFrom(lightOffset);

        // With no shader pushed, the value is only stored; pushShader() sends it later.
        if (shaders.size != 0) {
            applyUniforms((ResourceBase) shaders.peek());
        }
    }

    /**
     * Example: scale 2 turns (10, 20) into (20, 40), then (21, 41).
     */
    public void setSunCenter(float x, float y) {
        sunCenter.setXY(x, y).scale(scale)
                .add(scale - 1f, scale - 1f);

        if (shaders.size != 0) {
            applyUniforms((ResourceBase) shaders.peek());
        }
    }

    /**
     * time is stored first, so the single uniform upload inside setSunCenter already carries it.
     */
    public void setTimeOfDay(Vector2 sunPosition, float time) {
        this.time = time;
        setSunCenter(sunPosition.x, sunPosition.y);
    }

    /**
     * Converted to pixels by scale before it is stored or sent.
     */
    public void setDarkLine(float value) {
        this.darkLine = scale * value;

        if (shaders.size != 0) {
            applyUniforms((ResourceBase) shaders.peek());
        }
    }

    /**
     * LEFT returns offset, and RIGHT returns viewport width minus width and offset. Anything else
     * centers and ignores offset. Example: viewport 100 and width 30 give 35 when centered, or 65
     * for RIGHT with offset 5.
     */
    private float alignX(Alignment align, float width, float offset) {
        float x = offset;
        if (align != Alignment.LEFT) {
            if (align == Alignment.RIGHT) {
                x = viewport.width - width - offset;
            } else {
                x = (float) Math.round((viewport.width - width) / 2f);
            }
        }
        return x;
    }

    /**
     * TOP measures down from the viewport top, and BOTTOM returns offset. Anything else centers
     * with rounding and ignores offset. Example: height 101 and item 20 give round(40.5) = 41.
     */
    private float alignY(VerticalAlignment align, float height, float offset) {
        float y = offset;
        if (align == VerticalAlignment.TOP) {
            y = viewport.height - height - offset;
        } else if (align != VerticalAlignment.BOTTOM) {
            y = (float) Math.round((viewport.height - height) / 2f);
        }
        return y;
    }

    /**
     * Raw values are kept; they are clamped to 0..1 only when sent to a shader.
     */
    public void setColorGrade(float brightness, float grayscale) {
        this.brightness = brightness;
        this.grayscale = grayscale;

        if (shaders.size != 0) {
            applyUniforms((ResourceBase) shaders.peek());
        }
    }

    /**
     * Brightness 1 and grayscale 0, the neutral grade.
     */
    public void resetColorGrade() {
        setColorGrade(1f, 0f);
    }

    /**
     * Fills the rectangle with the background region stretched to size, in the given color.
     */
    public void drawFrame(float x, float y, float width, float height, Color color) {
        Batch frameBatch = beginBatch();
        frameBatch.setColor(color);
        frameBatch.drawSized(background, x, y, width, height);
    }

    /**
     * Draws the nine-piece frame from NinePatchFrame through this renderer's batch.
     */
    public void fillRect(float x, float y, float width, float height, Color color) {
        panel.drawPanel(x, y, width, height, color);
    }

    /**
     * Pushes a clip whose x and y are relative to the current clip. It must be matched by popClip,
     * and it flushes first so queued sprites keep the old transform. Example: clipTo(10, 10, ...)
     * then clipTo(5, 0, ...) leave clipRect at x 15 and the transform shifted by (15, 10).
     */
    public void clipTo(float x, float y, float width, float height) {
        flush();

        ((Rect) clipPool.obtain()).set(viewport);
        viewport.set(x, y, width, height);

        clipRect.width = width;
        clipRect.height = height;

        // Zero offsets skip the translation; popClip runs the same test on this viewport, so the
        // two calls stay symmetric.
        if (x != 0f || y != 0f) {
            transform.translate(x, y, 0f);
            clipRect.x += x;
            clipRect.y += y;
            batch.setTransformMatrix(transform);
        }
    }

    public void clipToRect(Rect rect) {
        clipTo(rect.x, rect.y, rect.width, rect.height);
    }

    public void clipToAligned(float offsetX, VerticalAlignment align, float width, float height) {
        clipTo(offsetX, alignY(align, height, 0f), width, height);
    }

    /**
     * A full-height column of the current clip at the aligned x.
     */
    public void clipToColumn(Alignment align, float width) {
        clipTo(alignX(align, width, 0f), 0f, width, viewport.height);
    }

    public void clipToAlignedX(Alignment align, float y, float width, float height) {
        clipTo(alignX(align, width, 0f), y, width, height);
    }

    public void clipToAlignedXY(Alignment alignX, VerticalAlignment alignY,
                                 float width, float height) {

        clipTo(alignX(alignX, width, 0f), alignY(alignY, height, 0f), width, height);
    }

    /**
     * Undoes the last clipTo. The translation is removed before the viewport is restored, because
     * the offset is read from the viewport being popped.
     */
    public void popClip() {
        flush();

        float offsetX = viewport.x;
        float offsetY = viewport.y;
        if (offsetX != 0f || offsetY != 0f) {
            clipRect.x -= offsetX;
            clipRect.y -= offsetY;
            transform.translate(-offsetX, -offsetY, 0f);
            batch.setTransformMatrix(transform);
        }

        // Read the pooled rectangle in place so it stays available for reuse.
        Rect restored = ((Rect[]) clipPool.elements)[--clipPool.size];
        viewport.set(restored);

        clipRect.width = restored.width;
        clipRect.height = restored.height;
    }

    /**
     * Vertical lines run the full height at x and right - 1. Horizontal lines fill the span
     * between them at y + 1 and at the top.
     */
    public void drawBorder(float x, float y, float width, float height, Color color) {
        Batch borderBatch = beginBatch();
        borderFrame.setColor(color);

        float right = x + width;
        float top = y + height;
        borderFrame.drawVLine(borderBatch, x, y, top);
        borderFrame.drawVLine(borderBatch, right - 1f, y, top);
        borderFrame.drawHLine(borderBatch, y + 1f, x + 1f, right - 1f);
        borderFrame.drawHLine(borderBatch, top, x + 1f, right - 1f);
    }

    /**
     * Draws one horizontal line with the border mesh in the given color.
     */
    public void drawBar(float x, float y, float length, Color color) {
        Batch barBatch = beginBatch();
        borderFrame.setColor(color);
        borderFrame.drawHLine(barBatch, 1f + x, y, length);
    }

    /**
     * The dot count cycles 1, 2, 3 every half second. Example: 2500 ms gives 5 % 3 + 1 = 3 dots,
     * and 600 ms gives 2. Each dot is drawn at the cursor and moves it on.
     */
    public void drawDots(long millis) {
        int count = (int) ((((int) (millis % 60_000L)) / 1_000f * 2f) % 3f + 1f);
        for (int i = 0; i < count; i++) {
            drawText(".");
        }
    }

    /**
     * Pushes the style; popStyle returns to the previous one.
     */
    public void setStyle(FontType type) {
        pushStyle((TextStyle) styles.get(type));
    }

    /**
     * Example: depth 2 clears slot 1 and applies slot 0. The style pushed by begin must stay,
     * because popping it would read slot -1.
     */
    public void popStyle() {
        styleStack[--styleDepth] = null;
        applyStyle(styleStack[styleDepth - 1]);
    }

    public void drawAt(Sprite sprite, float x, float y) {
        sprite.setPosition(x, y);
        sprite.draw(beginBatch());
    }

    public void drawScaledAt(Sprite sprite, float x, float y, float scale) {
        sprite.setPosition(x, y);
        sprite.draw(beginBatch(), scale);
    }

    /**
     * Clips to a box as wide as the sprite plus offset and draws the sprite at the box origin,
     * then pops. With RIGHT, the sprite ends offset units short of the right edge.
     */
    public void drawAligned(Sprite sprite, Alignment align, float y, float offset) {
        clipToAlignedX(align, y, sprite.getWidth() + offset, sprite.getHeight());
        sprite.setPosition(0f, 0f);
        sprite.draw(beginBatch());
        popClip();
    }

    public void drawAlignedXY(Sprite sprite, Alignment alignX,
                              VerticalAlignment alignY, float offset) {

        clipToAlignedXY(alignX, alignY, sprite.getWidth() + offset, sprite.getHeight());
        sprite.setPosition(0f, 0f);
        sprite.draw(beginBatch());
        popClip();
    }

    public void drawWidget(Widget widget) {
        drawWidgetAt(widget, 0f, 0f);
    }

    /**
     * Widgets draw in their own coordinates. The clip pushed here stays on the stack, and the
     * Flush variants pop it.
     */
    public void drawWidgetAt(Widget widget, float x, float y) {
        clipTo(x, y, widget.getWidth(), widget.getHeight());
        widget.draw(this);
    }

    /**
     * The offset applies on both axes, except on a centered axis.
     */
    public void drawWidgetAlignedXY(Widget widget, Alignment alignX,
                                    VerticalAlignment alignY, float offset) {

        float x = alignX(alignX, widget.getWidth(), offset);
        float y = alignY(alignY, widget.getHeight(), offset);
        drawWidgetAt(widget, x, y);
    }

    public void drawWidgetAligned(Widget widget, Alignment align, float y) {
        drawWidgetAt(widget, alignX(align, widget.getWidth(), 0f), y);
    }

    /**
     * Aligns horizontally with no offset at the given y.
     */
    public void drawTextFlush(CharSequence text, Alignment align, float y) {
        drawTextXY(text, alignX(align, font.measure(text).width, 0f), y);
    }

    /**
     * Draws the widget and pops the clip that drawWidgetAt pushed.
     */
    public void drawWidgetAtFlush(Widget widget, float x, float y) {
        drawWidgetAt(widget, x, y);
        popClip();
    }

    public void drawWidgetAlignedXYFlush(Widget widget, Alignment alignX,
                                         VerticalAlignment alignY, float offset) {

        drawWidgetAlignedXY(widget, alignX, alignY, offset);
        popClip();
    }

    public void drawWidgetAlignedFlush(Widget widget, Alignment align, float y) {
        drawWidgetAligned(widget, align, y);
        popClip();
    }

    public void drawWidgetFlush(Widget widget) {
        drawWidget(widget);
        popClip();
    }

    /**
     * Coordinates are relative to the current clip and converted to pixels. Example: clipRect x
     * 15, x 5 and scale 2 give a scissor x of 40.
     */
    public void scissorTo(float x, float y, float width, float height) {
        scissorRect.set((clipRect.x + x) * scale,
                (clipRect.y + y) * scale,
                scale * width,
                scale * height);

        Scissors.enable(scissorRect);
    }

    /**
     * Uses absolute coordinates and ignores the current clip offset.
     */
    public void scissorToRect(Rect rect) {
        scissorRect.set(rect.x * scale,
                rect.y * scale,
                rect.width * scale,
                rect.height * scale);

        Scissors.enable(scissorRect);
    }

    public void endScissor() {
        Scissors.disable();
    }

    // Resets the clip, transform, uniforms, shader stack, texture and style for
    // a new frame.
    public void begin() {
        // Ends any open batch so queued sprites draw before the state is reset.
        flush();

        final Viewport screenViewport = Game.screenLayout.viewport;
        viewport.set(0f, 0f, screenViewport.getWidth(), screenViewport.getHeight());
        clipRect.set(viewport);
        // Discards any clips left unpopped in the previous frame.
        clipPool.clear();

        transform.idt();
        batch.setTransformMatrix(transform);

        resetColorGrade();
        shaders.clear();

        setTexture(Game.gameData.rectRegion.getTexture());
        // Drops any styles left pushed, before the default style is pushed.
        styleDepth = 0;

        setStyle(FontType.BOLD);
    }

    /**
     * Ends the batch; the next draw restarts it through beginBatch.
     */
    public void flush() {
        flushBatch();
    }

    /**
     * Called after a resize with the camera set to the new size. Queued sprites are drawn before
     * the switch; the engine stand-in keeps no projection of its own.
     */
    public void applyViewport(OrthographicCamera camera) {
        flushBatch();
    }

    /**
     * Ends the batch so queued sprites render with the outgoing shader, then restores the shader
     * below it and restarts the batch if it had been running.
     */
    public void popShader() {
        boolean wasActive = flushBatch();

        shaders.pop();

        if (shaders.size > 0) {
            // Re-apply the shader now on top of the stack.
            ResourceBase command = (ResourceBase) shaders.peek();
            applyUniforms(command);
            batch.setShader(command);
        } else {
            // With no shader left, the batch goes back to its default one.
            batch.setShader(null);
        }

        if (wasActive) {
            beginBatch();
        }
    }

    private void pushStyle(TextStyle targetStyle) {
        styleStack[styleDepth++] = targetStyle;
        applyStyle(targetStyle);
    }

    /**
     * Returns the live cursor, which later text draws move.
     */
    public Vector2 getCursor() {
        return cursor;
    }

    /**
     * Returns the live rectangle, which clipTo and popClip change.
     */
    public Rect getClipRect() {
        return clipRect;
    }

    private void applyStyle(TextStyle style) {
        this.font = style.font;
        this.baseline = style.ascent;
    }

    /**
     * Uniforms are sent while the batch is ended, so applyUniforms binds and unbinds the shader
     * itself. Only then does the batch restart.
     */
    public void pushShader(ResourceBase shader) {
        boolean wasActive = flushBatch();
        batch.setShader(shader);
        applyUniforms(shader);
        if (wasActive) {
            beginBatch();
        }
        shaders.add(shader);
    }

    public abstract void runLater(Task callback);

    /**
     * Safe to call repeatedly: the batch starts only once until flushBatch ends it.
     */
    public Batch beginBatch() {
        if (!batchActive) {
            batch.begin();
            batch.flush();
            batchActive = true;
        }

        return batch;
    }

    /**
     * Reports whether a batch was running, so callers can restart it after a state change.
     */
    private boolean flushBatch() {
        boolean wasActive = false;
        if (batchActive) {
            batch.end();
            batchActive = false;
            wasActive = true;
        }
        return wasActive;
    }

    /**
     * While the batch runs, its shader is already bound; otherwise the shader is bound just for
     * the upload. Example: brightness 1.5 is sent as 1.
     */
    private void applyUniforms(ResourceBase shader) {
        if (!batchActive) {
            shader.begin();
        }

        shader.setUniform("brightness", MathUtil.clampFloat(brightness, 0f, 1f));
        shader.setUniform("grayscale", MathUtil.clampFloat(grayscale, 0f, 1f));
        shader.setUniform("time", time);
        shader.setUniform("darkLine", darkLine);
        shader.setUniform("sunCenter", sunCenter.x, sunCenter.y);
        shader.setUniform("lightTexOffset", lightOffset.x, lightOffset.y);

        if (!batchActive) {
            shader.end();
        }
    }
}
