/*
 * Draws the upcoming rows of blocks for a marathon rules object as bubble sprites, one row per
 * UNIT step from the current offset, fading rows past the floor level.
 */
package com.braririx.yabs;

public class SegmentRenderer {

    private static final float fadeDistance = MarathonRules.UNIT * 8;
    private final OffsetSprite pen = OffsetSprite.createSprite(Game.gameData.bubbleRegion, Game.screenLayout.frameHeight);

    /** Draws upcoming blocks in the rules object. */
    public void drawBlocks(MarathonRules rules, int startRow, int endRow, float tint, HudRenderer renderer) {
        Batch batch = renderer.beginBatch();
        float y0 = rules.getFloor() + MarathonRules.UNIT;
        float y1 = rules.getCurrentOffset();
        int rowCount = rules.getRows();

        for (int i = startRow; i < endRow; i++) {
            int rowIndex = i + rowCount;
            // Rows stop at loop index 8, and at the first row whose y minus 14 passes the viewport
            // height.
            if (i >= 8) {
                break;
            }
            // Row length comes from rowIndex, the loop index shifted by the rules' row count.
            int hLen = MarathonRules.rowLength(rowIndex);
            float rowY = y1 + MarathonRules.UNIT * (i + 1);
            if (rowY - 14.0F > Game.gameData.levelInput.viewport.getHeight()) {
                break;
            }
            // Full alpha up to y0, then a linear fade over fadeDistance. A row 4 units past y0
            // gets tint * 0.5.
            float alpha = tint * (rowY <= y0
                    ? 1 : 1 - Math.min(1, (rowY - y0) / fadeDistance));
            for (int j = 0; j < hLen; j++) {
                float px = rules.positionX(j, hLen);
                pen.drawAtScaled(batch, px, rowY, alpha);
            }
        }
    }
}
