package com.braririx.yabs;

import java.util.List;

// Draws, for each body, a rotated sprite tinted by its flags, then an outline,
// a shadow and a ring of 12 dots around it, in one of two colors.
public class ItemRingRenderer {

    private final OffsetSprite rotatedSprite = Game.gameData.ballColoredIcon;
    private final OffsetSprite outlineSprite = Game.gameData.ringIcon;
    private final OffsetSprite shadowSprite = Game.gameData.ball8TintedIcon;
    private final OffsetSprite dotSprite = Game.gameData.bubbleR3Icon;

    // Reusable position handed to dotSprite.drawAt so the dot orbit doesn't
    // allocate per call.
    private final Vector2 point = new Vector2();

    private boolean mirrored;

    private ColorPalette palette = ColorPalette.defaultPalette;

    /**
     * Three passes, each over the whole list before the next starts, so all outlines layer above
     * all rotated sprites, and shadows and dots above both. Every element must be a BaseBody or
     * the cast throws.
     */
    public void drawItems(List items, HudRenderer renderer) {
        Batch batch = renderer.beginBatch();
        for (int i = 0; i < items.size(); i++) {
            final BaseBody item = (BaseBody) items.get(i);
            int flags = item.flags;
            // Only a flags value of exactly 2048 skips the rotated sprite. Such bodies still get
            // an outline, a shadow and dots in the later passes.
            if (flags == 2048) {
                continue;
            }

            // Radians to degrees.
            rotatedSprite.setRotation(item.rotation * 57.295776F);
            rotatedSprite.setColor(palette.colorFor(flags));
            rotatedSprite.drawAt(batch, item);
        }

        // One color for the whole call: every outline, shadow and dot shares it.
        Color color = mirrored ? Color.ACTIVE : Color.INACTIVE;
        outlineSprite.setColor(color);
        for (int i = 0; i < items.size(); i++) {
            final BaseBody item = (BaseBody) items.get(i);
            outlineSprite.drawAt(batch, item);
        }

        dotSprite.setColor(color);
        shadowSprite.setColor(color);
        for (int i = 0; i < items.size(); i++) {
            final BaseBody item = (BaseBody) items.get(i);
            shadowSprite.drawAt(batch, item);

            for (int dot = 0; dot < 12; dot++) {
                // 0.5235988 is pi/6, so the 12 dots step 30 degrees apart and make one full turn
                // (12 × 0.5235988 ≈ 6.2832).
                float angle = item.rotation + dot * 0.5235988F;
                point.setFromTouch(item);
                point.add(
                        MathUtil.cos(angle) * 9.0F,
                        MathUtil.sin(angle) * 9.0F);

                dotSprite.drawAt(batch, point.x, point.y);
            }
        }
    }
}
