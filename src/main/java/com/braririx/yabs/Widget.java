/*
 * Per-frame contract for UI elements: update with elapsed time, then draw through the HUD
 * renderer; sizes come from Viewport.
 */
package com.braririx.yabs;

public interface Widget extends Viewport {
	void update(float deltaTime);
	void draw(HudRenderer hudRenderer);
}
