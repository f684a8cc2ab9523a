/*
 * Cuts a 16x16 frame region into eight pieces once, at construction, and draws them around a
 * rectangle through the owning HudRenderer's batch.
 */
package com.braririx.yabs;

// Draws a panel border from the eight corner and edge pieces of a 16x16
// region (5px corners, 6px edges), stretching the edges to the panel size.
class NinePatchFrame {

    /**
     * Equal to the corner size, so the corners are drawn unscaled.
     */
    private static final float BORDER = 5f;

    final HudRenderer owner;
    final TextureRegion topLeft, left, bottomLeft, bottom,
            bottomRight, right, topRight, top;

    NinePatchFrame(HudRenderer owner) {
        this.owner = owner;
        TextureRegion src = Game.gameData.buttonFrameRegion;

        assert src.getRegionWidth() == 16;
        assert src.getRegionHeight() == 16;

        // Each corner is 5x5. Each edge is 6 texels along its length and 5 across, taken from
        // between the corners.
        topLeft = new TextureRegion(src, 0, 11, 5, 5);
        left = new TextureRegion(src, 0, 5, 5, 6);
        bottomLeft = new TextureRegion(src, 0, 0, 5, 5);
        bottom = new TextureRegion(src, 5, 0, 6, 5);
        bottomRight = new TextureRegion(src, 11, 0, 5, 5);
        right = new TextureRegion(src, 11, 5, 5, 6);
        topRight = new TextureRegion(src, 11, 11, 5, 5);
        top = new TextureRegion(src, 5, 11, 6, 5);
    }

    // Draws the panel border into the owning renderer.
    void drawPanel(float x, float y, float w, float h, Color color) {
        // Example: a 40x30 panel leaves a 30x20 interior. Sizes below 10 make the interior
        // negative.
        float interiorH = h - 2f * BORDER;
        float interiorW = w - 2f * BORDER;

        float bottomEdge = y + BORDER;
        float topEdge = bottomEdge + interiorH;
        float leftEdge = x + BORDER;
        float rightEdge = leftEdge + interiorW;

        // Only the eight border pieces are drawn; the interior is left empty.
        Batch batch = owner.beginBatch();
        batch.setColor(color);

        // Corners sit at x or rightEdge and at y or topEdge. Each edge piece is stretched over the
        // interior span along its side.
        batch.draw(topLeft, x, y);
        batch.drawSized(left, x, bottomEdge, BORDER, interiorH);
        batch.draw(bottomLeft, x, topEdge);
        batch.drawSized(bottom, leftEdge, topEdge, interiorW, BORDER);
        batch.draw(bottomRight, rightEdge, topEdge);
        batch.drawSized(right, rightEdge, bottomEdge, BORDER, interiorH);
        batch.draw(topRight, rightEdge, y);
        batch.drawSized(top, leftEdge, y, interiorW, BORDER);
    }

}
