/*
 * Both buttons end the screen through activate(); they differ only in whether ContinueAction tags
 * the context first. The context arrives through processJob, which stores it before handing
 * control to the superclass.
 */
package com.braririx.yabs;

/**
 * Shown after the last level. Continue tags the context with CONTINUE and goes back to the stage
 * list; Menu, or cancelling, leaves the tag as it is and goes back to the title.
 */
public class FollowUpScreen extends ScreenPanel {
	public static final Object CONTINUE = new Object();

	private final TextButton continueButton;
	private final TextButton menuButton;
	/**
	 * Volatile because processJob writes it while the click listeners, run from the renderer
	 * callback, read it.
	 */
	private volatile GameContext context;

	public FollowUpScreen() {
		ScreenLayout layout = Game.screenLayout;
		// Both buttons share one size from the screen layout, and the cast restores TextButton
		// from what setClickListener returns.
		continueButton = (TextButton) new TextButton(layout.buttonWidth, layout.cardHeight, "Continue")
				.setClickListener(new ContinueAction());
		menuButton = (TextButton) new TextButton(layout.buttonWidth, layout.cardHeight, "Menu")
				.setClickListener(new BackAction());
	}

	@Override
	public void processJob(GameContext context) throws InterruptedException {
		// Stored before super.processJob, so ContinueAction finds it set.
		this.context = context;
		super.processJob(context);
	}

	@Override
	public void draw(HudRenderer g) {
		g.draw();
		g.setColor(Color.DEFAULT);
		g.drawTextAlignedY("All levels complete", Alignment.CENTER, VerticalAlignment.MIDDLE);
		// Continue sits at the bottom left and Menu at the bottom right, each inset by the layout
		// margin.
		g.drawWidgetAlignedXYFlush(continueButton, Alignment.LEFT, VerticalAlignment.BOTTOM, Game.screenLayout.margin);
		g.drawWidgetAlignedXYFlush(menuButton, Alignment.RIGHT, VerticalAlignment.BOTTOM, Game.screenLayout.margin);
	}

	private final class ContinueAction implements ClickListener {
		@Override
		public void onClick() {
			context.setTag(CONTINUE);
			activate();
		}
	}

	private final class BackAction implements ClickListener {
		@Override
		public void onClick() {
			activate();
		}
	}
}
