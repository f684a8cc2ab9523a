// Stands in for the engine's sprite batch: draws nothing.
package com.braririx.yabs;

import com.badlogic.gdx.math.Matrix4;

public class Batch {
    /**
     * No check for a nested begin or an end without begin, unlike libGDX's SpriteBatch, which
     * throws IllegalStateException.
     */
    public void begin() {
    }

    public void end() {
    }

    public void flush() {
    }

    public void setColor(Color color) {
    }

    public void setTransformMatrix(Matrix4 transform) {
    }

    public void setShader(ShaderProgram shader) {
    }

    public void setTexture(int handle) {
    }

    /** Readies the batch for raw vertex draws. */
    public void prepare() {
    }

    /** Draws count floats of quads (x, y, colour, u, v per vertex) from offset. */
    public void draw(Texture texture, float[] vertices, int offset, int count) {
    }

    public void draw(TextureRegion region, float x, float y) {
    }

    public void drawSized(TextureRegion region, float x, float y, float width, float height) {
    }

    public void drawRotated(TextureRegion region, float x, float y, float originX, float originY,
                            float width, float height, float scaleX, float scaleY, float degrees) {
    }

    public void draw(Texture texture, float x, float y, float width, float height, float u1, float v1, float u2, float v2) {
    }

    public void draw(Texture texture, float x, float y, float width, float height, int srcX, int srcY, int srcWidth,
                     int srcHeight, boolean flipX, boolean flipY) {
    }
}
