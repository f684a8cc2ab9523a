package com.braririx.yabs;

public class StepCounter extends ScreenElement {
    private static final Color colorEqual = Game.mint;
    private static final Color colorAbove = Game.skyBlue;

    /**
     * Shares Game.gameData.bubble10Icon, so setColor here also tints every other user of that
     * sprite.
     */
    private final OffsetSprite batch;
    private final Color tint;
    private Color normalColor;
    private boolean wasActive;
    private float flashTimer;
    private float elapsed;

    public StepCounter(ScreenState screenState) {
        super(screenState);
        normalColor = Color.WHITE;
        batch = Game.gameData.bubble10Icon;
        tint = new Color();
    }

    @Override
    public void reset() {
        this.elapsed = 0;
        this.flashTimer = 1;
    }

    @Override
    public boolean isVisible() {
        return state.ready;
    }

    @Override
    public void update(float delta) {
        // Reacts only to a change in gameOver; entering game over restarts the flash at full
        // strength.
        if (state.gameOver != wasActive) {
            this.wasActive = state.gameOver;
            if (wasActive) {
                flashTimer = 1;
            }
        }

        // The flash fades only while game over with shotsLeft 0, reaching 0 after one second of
        // updates.
        if (wasActive && flashTimer > 0 && state.shotsLeft == 0) {
            flashTimer = Math.max(0, flashTimer - delta);
        }

        // Drives the blend toward normalColor; after one second of game over or pause the tint is
        // fully normal.
        if (wasActive || state.paused) {
            elapsed += delta;
        }
    }

    @Override
    public void draw(HudRenderer batcher) {
        ScreenLayout screenLayout = Game.screenLayout;
        float scaledTopY = screenLayout.scaleValue(state.top);

        final Color tint;
        // Order matters: 3 or fewer shots is always red, even at or above the turn limit. A
        // negative turnLimit means no limit to compare.
        if (state.shotsLeft <= 3) {
            tint = Game.red;
        } else if (state.turnLimit >= 0 && state.shotsLeft > state.turnLimit) {
            tint = colorAbove;
        } else if (state.turnLimit >= 0 && state.shotsLeft == state.turnLimit) {
            tint = colorEqual;
        } else {
            tint = this.normalColor;
        }

        // A pause with shotsLeft 0 keeps the raw tint with no blend.
        if ((!state.paused || state.shotsLeft != 0) && elapsed > 0) {
            ColorUtil.lerpInto(tint, this.normalColor, MathUtil.clampFloat(elapsed, 0, 1), this.tint);
        } else {
            this.tint.set(tint);
        }
        // During game over the flash value becomes the alpha, so the counter fades out as
        // flashTimer drops.
        if (state.gameOver) {
            this.tint.alpha = flashTimer;
        }

        batch.setColor(this.tint);

        float spriteHeight = batch.getHeight();
        batcher.clipTo(
                screenLayout.viewport.x + screenLayout.viewport.width - spriteHeight - screenLayout.panelPadding,
                scaledTopY + screenLayout.tileGap, 0, 0
        );
        batcher.drawAt(batch, screenLayout.outlineWidth, 0);

        batcher.setStyle(FontType.MARK);
        batcher.setColor(this.tint);
        text.reset().append(state.shotsLeft);
        // -1 marks no turn limit, and then only the count is printed.
        if (state.turnLimit != -1) {
            text.append('/').append(state.turnLimit);
        }
        batcher.drawTextFlush(text, Alignment.RIGHT, screenLayout.shadowOffset);
        batcher.popStyle();
        batcher.popClip();
    }
}
