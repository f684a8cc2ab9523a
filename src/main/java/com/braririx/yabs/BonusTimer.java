/*
 * Shows a countdown taken from the world's getSpeed() while that value is positive. It keeps the
 * element on screen for half a second of updates after the value stops being positive, and hides
 * it when there is no world. update, reset and isVisible all work through countdown; draw prints
 * warningLevel and then places two mirrored edge marks at the world's current offset.
 */
package com.braririx.yabs;

public class BonusTimer extends ScreenElement {
    /**
     * While time remains this is timeLeft + 0.5; afterwards it restarts at 0 and falls by delta,
     * and -0.5 or below hides the element.
     */
    private float countdown;
    /**
     * Used only to detect the first update after the time ends, so the restart from 0 happens once
     * per run.
     */
    private float peakValue;
    private float warningLevel;
    private final Color tint = new Color();

    public BonusTimer(ScreenState screenState) {
        super(screenState);
    }

    @Override
    public void reset() {
        // -0.5 is exactly the isVisible cutoff, so reset hides the element.
        countdown = -0.5f;
    }

    @Override
    public boolean isVisible() {
        return state.world != null && countdown > -0.5f;
    }

    @Override
    public void update(float delta) {
        if (state.world == null) {
            reset();
        } else {
            float timeLeft = state.world.getSpeed();
            if (timeLeft > 0) {
                countdown = timeLeft + 0.5f;
                peakValue = Math.max(this.peakValue, timeLeft);
                // countdown is always positive in this branch, so this is timeLeft + 1: a timeLeft
                // of 2.3 gives 3.3. The value is kept unchanged after the time ends.
                warningLevel = countdown > 0 ? countdown + 0.5f : 0;
            } else {
                // The first update after the time ends clears peakValue and restarts countdown at
                // 0, so the element stays visible for 0.5 s of updates.
                if (this.peakValue > 0) {
                    this.peakValue = 0;
                    this.countdown = 0;
                }
                countdown -= delta;
            }
        }
    }

    @Override
    public void draw(HudRenderer batcher) {
        TextBuffer text = ThreadBuffers.bufferFor(30);
        text.reset().append(warningLevel);
        // The cast truncates, so 3.9 gives 3 and shows red, while 4.0 shows white.
        tint.set((int)warningLevel <= 3 ? Game.red : Color.WHITE).alpha = 1;

        ScreenLayout screenLayout = Game.screenLayout;
        batcher.clipTo(
                screenLayout.tileGap, screenLayout.scaleValue(state.top) + screenLayout.tileGap, 0, 0
        );
        {
            batcher.setStyle(FontType.MARK);
            batcher.setColor(tint);
            batcher.drawTextFlush(text, Alignment.LEFT, screenLayout.shadowOffset);
            batcher.popStyle();
        }
        batcher.popClip();

        // Mirrored highlights at the left and right edges
        Rect clipRect = batcher.getClipRect();
        // Uses the same scaling of state units as the text clip, so the marks line up with the
        // play area.
        float bonusPortalAbsoluteY = screenLayout.scaleValue(state.top + state.world.getCurrentOffset());
        {
            Batch batch = batcher.beginBatch();
            TextureRegion region = Game.gameData.zoneMarkRegion;
            Texture texture = region.getTexture();
            float regionWidth = region.getRegionWidth();
            float regionHeight = region.getRegionHeight();
            float halfHeight = regionHeight * 0.5f;

            batch.draw(texture, 0, bonusPortalAbsoluteY - halfHeight, regionWidth, regionHeight, region.getU1(), region.getV1(), region.getU2(), region.getV2());
            // Swapping U1 and U2 flips the region horizontally, and x is chosen so its right edge
            // meets the clip width.
            batch.draw(texture, clipRect.width - regionWidth, bonusPortalAbsoluteY - halfHeight, regionWidth, regionHeight, region.getU2(), region.getV1(), region.getU1(), region.getV2());
        }
    }
}
