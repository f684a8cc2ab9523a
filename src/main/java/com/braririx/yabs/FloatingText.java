/*
 * A timed text label that starts at a point given in unscaled units, moves at a constant velocity
 * and stays horizontally inside the viewport. setupText starts the timer and scales the position
 * and velocity by uiScale, update moves the label, and draw passes progress() as its fade.
 */
package com.braririx.yabs;

public class FloatingText extends TimedEffect {
    private float velocityX;
    private float velocityY;
    private final TextLabel textLabel;
    private final Vector2 anchor;

    public FloatingText() {
        textLabel = new TextLabel(FontType.NUM.getFont(), false);
        anchor = new Vector2();
    }

    @Override
    float maxDistance(Vector2 dir) {
        // Projects the unscaled start point, not the current position, onto dir.
        return dir.dot(anchor);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        // Moves only on updates where isRunning() reports true.
        if (isRunning()) {
            float newX = textLabel.getX() + (velocityX * delta);
            // Y subtracts the velocity, so a positive velY moves the label toward smaller Y.
            float newY = textLabel.getY() - (velocityY * delta);

            float width = textLabel.getMetrics().width;
            float maxRight = Game.screenLayout.viewport.width - width;
            // newX < 0 is tested first, so a label wider than the viewport, whose maxRight is
            // negative, is held at 0.
            if (newX < 0) {
                newX = 0;
            } else if (newX > maxRight) {
                newX = maxRight;
            }
            textLabel.setPosition(newX, newY);
        }
    }

    @Override
    public void draw(HudRenderer batcher) {
        float fade = this.progress();
        textLabel.draw(batcher.beginBatch(), fade);
    }

    public void setupText(CharSequence text, float x, float y, float velX, float velY, Color color, float delay) {
        super.start(delay);

        float uiScale = Game.screenLayout.uiScale;
        textLabel.setText(text, 0, 0);
        TextMetrics textMetrics = textLabel.getMetrics();
        anchor.set(x, y);
        // Centres the text on the scaled point. With x 100, uiScale 2 and width 40, the left edge
        // is 180.
        textLabel.setPosition(x * uiScale - textMetrics.width / 2f, textMetrics.height / 2f + (y * uiScale));
        textLabel.setColor(color);
        this.velocityX = velX * uiScale;
        this.velocityY = uiScale * velY;
    }
}
