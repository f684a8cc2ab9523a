/*
 * Covers the whole camera view with red at an alpha of progress() * 0.2, clamped to 0–1, so a
 * progress of 1 gives 0.2.
 */
package com.braririx.yabs;

public class FadeBackground extends TimedEffect {
    private final Color fadeColor = new Color(1, 0, 0, 0);

    @Override
    public void draw(HudRenderer batcher) {
        fadeColor.alpha = MathUtil.clampFloat(progress() * 0.2f, 0, 1);

        Viewport camera = Game.screenLayout.camera;
        batcher.drawFrame(0, 0, camera.getWidth(), camera.getHeight(), fadeColor);
    }
}
