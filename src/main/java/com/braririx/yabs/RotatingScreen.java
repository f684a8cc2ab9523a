/*
 * Shows one of three widgets at a time (score, clock, FPS) and advances to the next after each 2
 * seconds it is held pressed. Releasing resets the hold timer but keeps the current widget. Only
 * the shown widget is updated, and the reported size follows it.
 */
package com.braririx.yabs;

/**
 * Widget that rotates between different displays while it is pressed.
 */
public class RotatingScreen extends ClickableWidget implements HudWidget {
	private int index;
	private float timer;
	private final ScoreLabel scoreLabel;
	private final Widget[] screens;
	private float scale = 1.0f;

	public RotatingScreen() {
		scoreLabel = ServiceLocator.get(ScoreLabel.class);
		screens = new Widget[] {
				scoreLabel,
				ServiceLocator.get(ClockWidget.class),
				ServiceLocator.get(FpsCounter.class)
			};
	}

	@Override
	public void update(float elapsed) {
		if (isPressed()) {
			timer += elapsed;
			if (timer > 2f) {
				timer = 0;
				// Wraps from the FPS counter back to the score.
				index = (index + 1) % screens.length;
			}
		} else {
			timer = 0;
		}
		Widget current = screens[index];
		current.update(elapsed);
	}

	@Override
	public void draw(HudRenderer g) {
		handleInput(g);
		Widget current = screens[index];
		current.draw(g);
	}

	@Override
	public float getWidth() {
		return screens[index].getWidth();
	}

	@Override
	public float getHeight() {
		return screens[index].getHeight();
	}

	public void setScore(float score) {
		// Forwards to the first display's setScore.
		scoreLabel.setScore(score);
	}
}
