// Stands in for the engine's application listener: the backend runs the game through these calls.
package com.braririx.yabs;

public interface ach {
    /** Create, once, on the render thread. */
    void f();

    /** The screen size changed (also once after create). */
    void a(int width, int height);

    /** One frame. */
    void h();

    /** The application goes to the background. */
    void l();

    /** The application comes back after a pause. */
    void m();

    /** The application ends. */
    void n();
}
