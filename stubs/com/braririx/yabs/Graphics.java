// Stands in for the engine's graphics: screen size in pixels, frame time and frame rate; draws nothing.
package com.braririx.yabs;

public class Graphics {
    private volatile int width;
    private volatile int height;
    private volatile float delta;
    private volatile int fps;
    private float fpsTime;
    private int fpsFrames;

    /** Seconds since the previous frame. */
    public float getDeltaTime() {
        return delta;
    }

    /** Width in pixels. */
    public int getWidth() {
        return width;
    }

    /** Height in pixels. */
    public int getHeight() {
        return height;
    }

    public int getFramesPerSecond() {
        return fps;
    }

    /** Set by the backend when the view's size changes. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Set by the backend at the start of each frame; the rate is the frames counted in the last second. */
    public void startFrame(float delta) {
        this.delta = delta;
        fpsTime += delta;
        fpsFrames++;
        if (fpsTime >= 1f) {
            fps = fpsFrames;
            fpsTime = 0f;
            fpsFrames = 0;
        }
    }
}
