// Stands in for the engine's application listener: the backend runs the game through these calls.
package com.braririx.yabs;

public interface ApplicationListener {
    /** Create, once, on the render thread. */
    void create();

    /** The screen size changed (also once after create). */
    void resize(int width, int height);

    /** One frame. */
    void render();

    /** The application goes to the background. */
    void pause();

    /** The application comes back after a pause. */
    void resume();

    /** The application ends. */
    void dispose();
}
