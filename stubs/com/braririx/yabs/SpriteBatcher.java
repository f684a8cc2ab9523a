// Stands in for the engine's sprite batch as the ring renderer and sprites take it (implemented by Batch).
package com.braririx.yabs;

public interface SpriteBatcher {
    /** Readies the batch for raw vertex draws. */
    void prepare();

    /** Draws count floats of quads (x, y, colour, u, v per vertex) from offset. */
    void draw(Texture texture, float[] vertices, int offset, int count);
}
