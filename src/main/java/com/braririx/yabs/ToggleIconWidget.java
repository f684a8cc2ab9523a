/*
 * Adds a fixed size and two icons to ToggleWidget. draw lets the parent handle touch first, so a
 * click in this frame already flips which icon is shown.
 */
package com.braririx.yabs;

/**
 * Toggle button showing one icon while on and another while off, centred in its box.
 */
public class ToggleIconWidget extends ToggleWidget {
	private final float width;
	private final float height;
	private final OffsetSprite onIcon;
	private final OffsetSprite offIcon;

	public ToggleIconWidget(float width, float height, OffsetSprite onIcon, OffsetSprite offIcon) {
		this.width = width;
		this.height = height;
		this.onIcon = onIcon;
		this.offIcon = offIcon;
	}

	@Override
	public void draw(HudRenderer hudRenderer) {
		super.draw(hudRenderer);
		OffsetSprite icon = isToggled() ? onIcon : offIcon;
		// The colour is set on every draw, so the icon shows the highlight only while pressed and
		// goes back to white on release.
		icon.setColor(isPressed() ? Color.HIGHLIGHT : Color.WHITE);
		hudRenderer.drawAlignedXY(icon, Alignment.CENTER, VerticalAlignment.MIDDLE, 0f);
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}
}
