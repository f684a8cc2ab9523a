/*
 * A timed effect that moves the bubble10Icon sprite in a straight line and fades it out.
 * initialize starts the timer and sets the start point and velocity, and update advances the timer
 * before it moves the position.
 */
package com.braririx.yabs;

public class DriftingSprite extends TimedEffect {
    private float posX;
    private float posY;
    private float velX;
    private float velY;

    @Override
    public void update(float delta) {
        super.update(delta);
        // Position moves only on updates where isRunning() reports true.
        if (isRunning()) {
            posX += velX * delta;
            posY += velY * delta;
        }
    }

    public void initialize(float posX, float posY, float velX, float velY, float duration) {
        super.start(duration);
        this.posX = posX;
        this.posY = posY;
        this.velX = velX;
        this.velY = velY;
    }

    @Override
    public void draw(HudRenderer batcher) {
        if (delay == 0) {
            // The alpha stays at 1 until (duration - elapsed) drops below 0.5; a value of 0.25
            // gives an alpha of 0.5.
            float alpha = Math.min(1, (duration - elapsed) * 2);
            OffsetSprite sprite = Game.gameData.bubble10Icon;
            sprite.setColor(Color.WHITE);
            sprite.drawAtScaled(batcher.beginBatch(), posX, posY, alpha);
        }
    }
}
