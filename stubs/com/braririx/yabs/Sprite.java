// Stands in for the engine's sprite: its size is the region's and it keeps its rotation; position,
// scale and colour change nothing, as drawing puts nothing on screen.
package com.braririx.yabs;

public class Sprite {
    private final TextureRegion region;
    private float rotation;

    public Sprite(TextureRegion region) {
        this.region = region;
    }

    /**
     * The position is dropped here, while libGDX's Sprite keeps it for getX and getY.
     */
    public void setPosition(float x, float y) {
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public void rotate(float degrees) {
        rotation += degrees;
    }

    /** Scale about the sprite's centre; the size reported stays the region's. */
    public void setProgress(float scale) {
    }

    public void setColor(Color color) {
    }

    public void setAlpha(float alpha) {
    }

    public float getWidth() {
        // Always the region's width here, while libGDX's Sprite returns the size last set by
        // setSize.
        return region.getRegionWidth();
    }

    public float getHeight() {
        return region.getRegionHeight();
    }

    public float getHalfWidth() {
        return region.getRegionWidth() / 2f;
    }

    public float getHalfHeight() {
        return region.getRegionHeight() / 2f;
    }

    public float getOffsetX() {
        return region.getOffsetX();
    }

    public float getOffsetY() {
        return region.getOffsetY();
    }

    /** Origin (as fractions of the size) and scale for the next draws. */
    public void drawAtScaled(float originX, float originY, float scaleX, float scaleY) {
    }

    public void draw(Batch batch) {
    }

    public void draw(Batch batch, float alpha) {
    }
}
