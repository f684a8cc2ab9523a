/*
 * Base for widgets that turn held-touch input into press, release and click events. Subclasses
 * call handleInput each frame, as WrappedButton does from draw, passing the renderer whose clip
 * rect gives the widget's screen origin. A press starts only when a touch lands inside on its
 * first held frame. Releasing a pressed widget calls onRelease and queues clickTask on the
 * renderer.
 */
package com.braririx.yabs;

public abstract class ClickableWidget implements Widget {
	private final Task clickTask;
	boolean playSound;
	private boolean pressed;
	private ClickListener clickListener;
	private boolean enabled;
	/**
	 * Stays true while a touch is held, so a touch that slides in after its first frame never
	 * starts a press.
	 */
	private boolean updatedThisFrame;

	public final ClickableWidget setClickListener(ClickListener listener) {
		clickListener = listener;
		return this;
	}

	@Override
	public void update(float deltaTime) {
		// Nothing by default
	}

	/**
	 * Half-open bounds in widget-local coordinates: x equal to getWidth() counts as outside.
	 */
	protected boolean containsPoint(float x, float y) {
		return  x >= 0 && x < getWidth() && y >= 0 && y < getHeight();
	}

	public final ClickableWidget setEnabled(boolean enable) {
		enabled = enable;
		return this;
	}

	protected final void handleInput(HudRenderer hudRenderer) {
		if (!enabled) {
			return;
		}
		if (Game.screenLayout.isTouchHeld()) {
			float x = Game.screenLayout.getScaledMouseX();
			float y = Game.screenLayout.getScaledMouseY();

			Rect clipRect = hudRenderer.getClipRect();
			// Converts the pointer to widget-local coordinates using the clip rect's origin.
			x -= clipRect.x;
			y -= clipRect.y;

			if (containsPoint(x, y)) {
				if (!pressed && !updatedThisFrame) {
					pressed = true;
					onPress();
				}
			}
			else {
				// Sliding off the widget clears the press without calling onRelease and without a
				// click.
				pressed = false;
			}
			updatedThisFrame = true;
		}
		else {
			if (pressed) {
				pressed = false;
				onRelease();
				// The click is deferred through runLater rather than being fired during input
				// handling.
				hudRenderer.runLater(clickTask);
			}
			updatedThisFrame = false;
		}
	}

	public final ClickableWidget setPlaySound(boolean play) {
		playSound = play;
		return this;
	}

	protected void onRelease() {
		// Do nothing by default
	}

	protected void onPress() {
		// Do nothing by default
	}

	protected void fireClick() {
		if (clickListener == null) {
			return;
		}
		clickListener.onClick();
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final boolean isPressed() {
		return pressed;
	}

	protected ClickableWidget() {
		clickTask = new ClickTask(this);
		playSound = true;
		enabled = true;
		updatedThisFrame = false;
	}
}
