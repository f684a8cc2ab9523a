/*
 * A two-row HUD hint: a "gravity off/on" label above a remaining-time number, both driven by
 * gravityTimer. setGravityTimer loads a time and update lowers it while it is above -2. draw
 * blinks the rows while the time is positive, then fades the number out between -0.5 and -1 and
 * the label between -1.5 and -2. resetTimer's -2 hides both rows and stops the countdown.
 */
package com.braririx.yabs;

public class GravityHint implements Widget {
    private final float padding;
    private final float textWidth;
    private final float rowHeight;
    private final TextBuffer textBuffer;
    private final Color hintColor;
    private float gravityTimer;

    public GravityHint() {
        padding = Game.screenLayout.cellSpan;
        textBuffer = new TextBuffer(20);
        hintColor = new Color(Color.WHITE);

        // Measured once on "gravity off", and getWidth reports this width for both labels.
        textWidth = FontType.BOLD.measure(textBuffer.reset().append("gravity ").append("off")).width;

        // Two ascent-high rows plus the padding that draw inserts with newLine between them.
        rowHeight = FontType.BOLD.getAscent() * 2 + padding;

        resetTimer();
    }

    @Override
    public void update(float delta) {
        if (isRunning()) {
            // Decrements stop once the timer reaches -2 or below, so the hint stays hidden until
            // it is set again.
            this.gravityTimer -= delta;
        }
    }

    @Override
    public void draw(HudRenderer batcher) {
        if (gravityTimer > -2) {
            final float displayAlpha;
            if (gravityTimer > 0) {
                // The cosine blink applies only while gravity is off; after that both rows use a
                // full base alpha.
                displayAlpha = MathUtil.cosineLoop(gravityTimer, 0.5f, 0.3f);
            } else {
                displayAlpha = 1f;
            }
            float alpha = MathUtil.clampedInverseLerp(gravityTimer, -2f, -1.5f) * displayAlpha;
            float alpha2 = MathUtil.clampedInverseLerp(gravityTimer, -1f, -0.5f) * displayAlpha;
            hintColor.alpha = alpha;

            batcher.setColor(hintColor);
            batcher.drawTextX(textBuffer.reset().append("gravity ").append(gravityTimer > 0 ? "off" : "on"), Alignment.LEFT);

            batcher.newLine(padding);

            hintColor.alpha = alpha2;
            batcher.setColor(hintColor);
            // A positive time is printed with 0.99 added, and 0 or below prints 0.
            batcher.drawTextX(textBuffer.reset().append(gravityTimer > 0 ? gravityTimer + 0.99f : 0), Alignment.CENTER);
        }
    }

    @Override
    public float getWidth() {
        return textWidth;
    }

    @Override
    public float getHeight() {
        return rowHeight;

    }

    public void setGravityTimer(float gravityRemaining) {
        this.gravityTimer = gravityRemaining;
    }

    public void resetTimer() {
        gravityTimer = -2f;
    }

    public boolean isRunning() {
        return gravityTimer > -2;
    }
}
