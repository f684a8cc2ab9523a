/*
 * Draws the pen sprite at a path point under the sun shader, giving the shader that point scaled
 * by uiScale and the time summed by advance.
 */
package com.braririx.yabs;

public class CursorRenderer {

    private float elapsed;
    private final Vector2 trail = new Vector2();
    private final OffsetSprite pen = OffsetSprite.createSprite(Game.gameData.buttonRegion, Game.screenLayout.frameHeight);

    public void advance(float dt) {
        elapsed += dt;
    }

    public void drawPath(Vector2 path, HudRenderer renderer) {
        float sf = Game.screenLayout.uiScale;
        // The shader receives the scaled point, while the sprite below is drawn at the unscaled
        // path.
        trail.set(path).scale(sf);
        Batch batch = renderer.beginBatch();
        renderer.pushShader(Game.gameData.sunShader);
        renderer.setTimeOfDay(trail, elapsed);
        pen.setColor(Color.BASE);
        pen.drawAt(batch, path);
        // Pops the shader pushed above.
        renderer.popShader();
    }
}
