/*
 * Draws three marks from the level's hudFont across one row at left, centre and right. Each mark
 * is gold when starCount is greater than its index and translucent magenta otherwise. update does
 * nothing.
 */
package com.braririx.yabs;

class StarRating implements Widget {
    final LevelController levelController;
    int starCount;

    StarRating(LevelController levelController) {
        this.levelController = levelController;
    }

    @Override
    public void update(float delta) {
    }

    @Override
    public float getWidth() {
        // The width is four font heights, wide enough to space the three aligned marks.
        return levelController.hudFont.getHeight() * 4;
    }

    @Override
    public float getHeight() {
        return 0;
    }

    @Override
    public void draw(HudRenderer batcher) {
        // The colour is set before each draw because the font belongs to levelController. A
        // starCount of 2 gives gold at left and centre and magenta at right, and the font keeps
        // the last colour set.
        levelController.hudFont.setColor(starCount > 0 ? Game.gold : Game.translucentMagenta);
        batcher.drawAlignedXY(levelController.hudFont, Alignment.LEFT, VerticalAlignment.MIDDLE, 0f);
        levelController.hudFont.setColor(starCount > 1 ? Game.gold : Game.translucentMagenta);
        batcher.drawAlignedXY(levelController.hudFont, Alignment.CENTER, VerticalAlignment.MIDDLE, 0f);
        levelController.hudFont.setColor(starCount > 2 ? Game.gold : Game.translucentMagenta);
        batcher.drawAlignedXY(levelController.hudFont, Alignment.RIGHT, VerticalAlignment.MIDDLE, 0f);
    }
}
