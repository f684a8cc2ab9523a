// Stands in for the engine's input processor: receives touch events on the render thread
// (x, y in pixels from the top left of the screen).
package com.braririx.yabs;

/**
 * Only the three touch calls here; libGDX's InputProcessor also has key, scroll and mouse-move
 * calls.
 */
public interface InputProcessor {
    boolean touchDown(int x, int y, int pointer);

    boolean touchDragged(int x, int y, int pointer);

    boolean touchUp(int x, int y, int pointer);
}
