/*
 * Draws piece states as stone sprites in three sizes under the rock shader. renderSprites sorts
 * the items by their state value into three reused lists, pushes Game.gameData.rockShader, and
 * renders each non-empty group in its own batch with a light offset for that size, then pops the
 * shader. The stone sprites and light offsets are taken from Game.gameData when the renderer is
 * built, so gameData must be set first. The lists and the corner vector are reused by every call,
 * so calls on one instance must not overlap.
 */
package com.braririx.yabs;

import java.util.ArrayList;
import java.util.List;

public class RotatedSpriteRenderer {
    /**
     * Equals 0.5 / sqrt(2) + 0.5, about 0.854, and is passed as the first scale argument to
     * drawAtScaled.
     */
    private static final float ARROW_SCALE = (float) (1.0 / Math.sqrt(2.0) * 0.5 + 0.5);

    /**
     * The offset of each brilliant region relative to its stone sprite, computed once in the
     * constructor.
     */
    private final Vector2 smallLightOffset = new Vector2();
    private final Vector2 mediumLightOffset = new Vector2();
    private final Vector2 largeLightOffset = new Vector2();
    /**
     * Scratch vector that is reset for every item, so no allocation happens while drawing.
     */
    private final Vector2 corner = new Vector2();
    /**
     * Raw lists with capacity 50, cleared at the start of each non-empty renderSprites call and
     * filled again.
     */
    private final ArrayList typeOneItems = new ArrayList(50);
    private final ArrayList typeTwoItems = new ArrayList(50);
    private final ArrayList typeThreeItems = new ArrayList(50);

    /**
     * Field initializers run before the constructor body, so these sprites are already set when
     * the offsets are subtracted from them; a null Game.gameData makes construction throw a
     * NullPointerException.
     */
    private final OffsetSprite smallStone = Game.gameData.stoneSmallIcon;
    private final OffsetSprite mediumStone = Game.gameData.stoneMediumIcon;
    private final OffsetSprite largeStone = Game.gameData.stoneLargeIcon;

    public RotatedSpriteRenderer() {
        TextureRegion brilliantSmall = Game.gameData.brilliantSmallRegion;
        TextureRegion brilliantMedium = Game.gameData.brilliantMediumRegion;
        TextureRegion brilliantLarge = Game.gameData.brilliantLargeRegion;

        // The brilliant region offset minus the stone offset; for example (3, 5) minus (1, 2)
        // gives (2, 3).
        smallLightOffset.set(brilliantSmall.getOffsetX(), brilliantSmall.getOffsetY()).subtract(this.smallStone.getOffsetX(), this.smallStone.getOffsetY());
        mediumLightOffset.set(brilliantMedium.getOffsetX(), brilliantMedium.getOffsetY()).subtract(this.mediumStone.getOffsetX(), this.mediumStone.getOffsetY());
        largeLightOffset.set(brilliantLarge.getOffsetX(), brilliantLarge.getOffsetY()).subtract(this.largeStone.getOffsetX(), this.largeStone.getOffsetY());
    }

    private void renderGroup(List items, HudRenderer hud, Vector2 lightOffset, OffsetSprite sprite) {
        if(!items.isEmpty()) {
            // One batch per group, with that group's light offset set before any item is drawn and
            // flushed once after the last item.
            Batch batch = hud.beginBatch();
            hud.setLightOffset(lightOffset);
            int size = items.size();

            for(int i = 0; i < size; i++) {
                PieceState state = (PieceState)items.get(i);
                // Converts rotation radians to degrees with 180/pi = 57.295776, so a rotation of 1.5708
                // gives 90.
                float angle = state.rotation * 57.295776f;
                // The corner is reset to (-1, 1) for each item because rotate, scale and add
                // change it in place. After rotating by -angle it is mapped from the -1..1 range
                // to 0..1; at angle 0 it becomes (0, 1).
                this.corner.x = -1.0f;
                this.corner.y = 1.0f;
                this.corner.rotate(-angle);
                this.corner.scale(0.5f).add(0.5f, 0.5f);

                sprite.drawAtScaled(this.corner.x, this.corner.y, ARROW_SCALE, 1.0f);
                sprite.rotate(angle);
                sprite.drawAt(batch, state);
            }

            hud.flush();
        }
    }

    /**
     * Items with state 1, 2 or 3 are drawn as small, medium or large pieces, and any other state
     * is skipped. popShader runs even if drawing throws.
     */
    public void renderSprites(List items, HudRenderer hud) {
        // An empty list returns early, before the lists are cleared and before the shader is
        // pushed.
        if(!items.isEmpty()) {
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

            // One shader push covers all three groups, which are drawn in the order small, medium,
            // large; groups with no items start no batch.
            hud.pushShader(Game.gameData.rockShader);

            try {
                renderGroup(this.typeOneItems, hud, this.smallLightOffset, this.smallStone);
                renderGroup(this.typeTwoItems, hud, this.mediumLightOffset, this.mediumStone);
                renderGroup(this.typeThreeItems, hud, this.largeLightOffset, this.largeStone);
            } finally {
                hud.popShader();
            }
        }
    }
}
