/*
 * A ClickableWidget that draws an icon centred in a padded box, handling input during draw and
 * tinting the icon with the highlight colour while it is down. setPressed latches a pressed look
 * that is independent of touch. setAlpha scales the opacity of whichever tint is chosen.
 */
package com.braririx.yabs;

/**
 * Icon button. Its box is the icon plus padding on each side. The pressed look either follows the
 * touch (sync pressed, the default) or only the state given to setPressed.
 */
public class HoverButton extends ClickableWidget {
	private final float width;
	private final float height;
	private final OffsetSprite icon;
	private final Color color = new Color();
	private boolean syncPressed = true;
	private boolean latched;
	private float alpha = 1f;

	public HoverButton(float paddingX, float paddingY, OffsetSprite icon) {
		this.icon = icon;
		// Padding is added on both sides, e.g. a 48-wide icon with paddingX 8 gives a width of 64.
		this.width = icon.getWidth() + paddingX * 2f;
		this.height = icon.getHeight() + paddingY * 2f;
	}

	/**
	 * Size of the HUD buttons, the height the button icons are built at.
	 */
	public static float getDefaultSize() {
		return Game.screenLayout.frameHeight;
	}

	public HoverButton setSyncPressed(boolean syncPressed) {
		this.syncPressed = syncPressed;
		return this;
	}

	public void setPressed(boolean pressed) {
		latched = pressed;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	@Override
	public void draw(HudRenderer hudRenderer) {
		handleInput(hudRenderer);
		// A latched press always shows; with syncPressed false only the latch counts, and a live
		// touch no longer changes the look.
		boolean down = latched || (syncPressed && isPressed());
		color.set(down ? Color.HIGHLIGHT : Color.WHITE);
		// Applied after set, on the reused field, e.g. alpha 0.5 halves the opacity of the chosen
		// tint.
		color.alpha *= alpha;
		icon.setColor(color);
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
