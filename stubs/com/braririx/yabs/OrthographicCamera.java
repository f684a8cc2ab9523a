// Stands in for the engine's 2D camera: keeps the viewport it was set to; projects nothing.
package com.braririx.yabs;

public class OrthographicCamera {
    public boolean yDown;
    public float width;
    public float height;

    /** Sets the viewport to the screen size. */
    public void setToOrtho(boolean yDown) {
        setToOrtho(yDown, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Keeps only the sizes, while libGDX's setToOrtho also centres the camera and updates its
     * matrices.
     */
    public void setToOrtho(boolean yDown, float width, float height) {
        this.yDown = yDown;
        this.width = width;
        this.height = height;
    }
}
