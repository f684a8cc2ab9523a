/*
 * A title-screen overlay that advances the menu's shared clock and fades the scene in over 0.5 s.
 * It then draws the clock at the top right, the menu centred inside a clip of its own height, and
 * a footer at the bottom.
 */
package com.braririx.yabs;

class IntroOverlay extends DelegatingWidget {
    final MainMenu titleScreen;
    final TitleLabel footer = new TitleLabel();
    final float fadeDuration = 0.5f;
    float fadeTimer = fadeDuration;

    IntroOverlay(MainMenu titleScreen) {
        this.titleScreen = titleScreen;
    }

    @Override
    public void update(float delta) {
        titleScreen.clock.update(delta);
        if (fadeTimer > 0) {
            // Clamping at 0 ends the fade exactly, so draw stops setting a grade.
            fadeTimer = Math.max(0, fadeTimer - delta);
        }
    }

    @Override
    public void draw(HudRenderer batcher) {
        if (fadeTimer > 0) {
            // The grade rises from 0 to 1: with 0.2 s left of 0.5, it is 0.6.
            batcher.setColorGrade(1 - fadeTimer / fadeDuration, 0);
        }
        batcher.draw();

        batcher.drawWidgetAlignedXYFlush(titleScreen.clock, Alignment.RIGHT, VerticalAlignment.TOP, Game.screenLayout.strokeWidth);

        float menuHeight = titleScreen.menu.getHeight();
        Rect clipRect = batcher.getClipRect();
        batcher.clipToAligned(0, VerticalAlignment.MIDDLE, clipRect.width, menuHeight);
        batcher.drawWidgetAlignedXYFlush(titleScreen.menu, Alignment.CENTER, VerticalAlignment.MIDDLE, 0f);
        batcher.popClip();

        batcher.drawWidgetAlignedXYFlush(footer, Alignment.CENTER, VerticalAlignment.BOTTOM, 0f);

        // draw does not change fadeTimer, so this test matches the one that set the grade.
        if (fadeTimer > 0) {
            batcher.resetColorGrade();
        }
    }
}
