/*
 * Receives one indexed event with a point and a velocity.
 */
package com.braririx.yabs;

public interface ContactCallback {
    void onEvent(int index, float x, float y, float velX, float velY);
}
