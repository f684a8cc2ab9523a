package com.braririx.yabs;

import java.util.ArrayList;
import java.util.List;

public class RotatedSpriteRenderer {
    /**
     * Half of 1/sqrt(2) plus one half: 0.3536 + 0.5 gives about 0.8536.
     */
    private static final float ARROW_SCALE = (float) (1.0 / Math.sqrt(2.0) * 0.5 + 0.5);

    /**
     * These hold per-size light offsets, computed once in the constructor as the brilliant region
     * offset minus the stone sprite offset.
     */
    private final Vector2 firstBatch = new Vector2();
    private final Vector2 secondBatch = new Vector2();
    private final Vector2 thirdBatch = new Vector2();
    private final Vector2 tempBatch = new Vector2();
    private final ArrayList typeOneItems = new ArrayList(50);
    private final ArrayList typeTwoItems = new ArrayList(50);
    private final ArrayList typeThreeItems = new ArrayList(50);

    /**
     * Read at construction, so Game.gameData must already be set when this renderer is created.
     */
    private final OffsetSprite firstPaint = Game.gameData.stoneSmallIcon;
    private final OffsetSprite secondPaint = Game.gameData.stoneMediumIcon;
    private final OffsetSprite thirdPaint = Game.gameData.stoneLargeIcon;

    public RotatedSpriteRenderer() {
        TextureRegion brilliantSmall = Game.gameData.brilliantSmallRegion;
        TextureRegion brilliantMedium = Game.gameData.brilliantMediumRegion;
        TextureRegion brilliantLarge = Game.gameData.brilliantLargeRegion;

        firstBatch.set(brilliantSmall.getOffsetX(), brilliantSmall.getOffsetY()).subtract(this.firstPaint.getOffsetX(), this.firstPaint.getOffsetY());
        secondBatch.set(brilliantMedium.getOffsetX(), brilliantMedium.getOffsetY()).subtract(this.secondPaint.getOffsetX(), this.secondPaint.getOffsetY());
        thirdBatch.set(brilliantLarge.getOffsetX(), brilliantLarge.getOffsetY()).subtract(this.thirdPaint.getOffsetX(), this.thirdPaint.getOffsetY());
    }

    private void renderGroup(List items, HudRenderer hud, Vector2 lightOffset, OffsetSprite sprite) {
        // Empty groups skip beginBatch and flush entirely.
        if(!items.isEmpty()) {
            Batch batch = hud.beginBatch();
            hud.setLightOffset(lightOffset);
            int size = items.size();

            for(int i = 0; i < size; i++) {
                PieceState state = (PieceState)items.get(i);
                // Converts rotation radians to degrees with 180/pi = 57.295776, so a rotation of 1.5708
                // gives 90.
                float angle = state.rotation * 57.295776f;
                // Starts from the corner vector (-1, 1) and rotates it against the sprite's own
                // rotation.
                this.tempBatch.x = -1.0f;
                this.tempBatch.y = 1.0f;
                this.tempBatch.rotate(-angle);
                this.tempBatch.scale(0.5f).add(0.5f, 0.5f);

                sprite.drawAtScaled(this.tempBatch.x, this.tempBatch.y, ARROW_SCALE, 1.0f);
                sprite.rotate(angle);
                sprite.drawAt(batch, state);
            }

            // One flush per group, because each group sets its own light offset before drawing.
            hud.flush();
        }
    }

    /**
     * Items with state 1, 2 or 3 are drawn as small, medium or large pieces, and any other state
     * is skipped. endBatch runs even if drawing throws.
     */
    public void renderSprites(List items, HudRenderer hud) {
        if(!items.isEmpty()) {
            // These lists are fields reused across calls, so they are cleared first.
            this.typeOneItems.clear();
            this.typeTwoItems.clear();
            this.typeThreeItems.clear();

            int size = items.size();

            for(int i = 0; i < size; i++) {
                PieceState state = (PieceState)items.get(i);
                switch(state.state) {
                case 1:
                    this.typeOneItems.add(state);
                    break;
                case 2:
                    this.typeTwoItems.add(state);
                    break;
                case 3:
                    this.typeThreeItems.add(state);
                }
            }

            hud.render(Game.gameData.rockShader);

            try {
                renderGroup(this.typeOneItems, hud, this.firstBatch, this.firstPaint);
                renderGroup(this.typeTwoItems, hud, this.secondBatch, this.secondPaint);
                renderGroup(this.typeThreeItems, hud, this.thirdBatch, this.thirdPaint);
            } finally {
                hud.endBatch();
            }
        }
    }
}
