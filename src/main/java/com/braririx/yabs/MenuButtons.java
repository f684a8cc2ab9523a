/*
 * Shows two toggle icon buttons, sound on the left and music on the right. Each starts from the
 * stored setting and writes its toggle state back through LeftButtonAction or RightButtonAction.
 * draw centres a column two frame heights plus buttonSpan wide and pins one frameHeight-wide
 * button to each edge, so the gap between them is buttonSpan. The reported size is arcSize by
 * frameHeight.
 */
package com.braririx.yabs;

public class MenuButtons implements Widget {

	final ToggleIconWidget rightButton, leftButton;

	public MenuButtons() {
		// Construction must run on the scheduler thread, because it reads the shared layout, icons
		// and settings.
		assert  GlobalServices.isOnSchedulerThread();
		leftButton = new ToggleIconWidget(Game.screenLayout.frameHeight,
							 Game.screenLayout.frameHeight,
							 Game.gameData.speakerIcon,
				 			 Game.gameData.speakerOffIcon);
		leftButton.setToggled(Game.settings.isSound());
		leftButton.setClickListener(new LeftButtonAction(this));

		rightButton = new ToggleIconWidget(Game.screenLayout.frameHeight,
							  Game.screenLayout.frameHeight,
							  Game.gameData.musicIcon,
				              Game.gameData.musicOffIcon);
		rightButton.setToggled(Game.settings.isMusic());
		rightButton.setClickListener(new RightButtonAction(this));
	}

	@Override
	public void update(float deltaTime) {
	}

	@Override
	public void draw(HudRenderer hud) {
		hud.clipToColumn(Alignment.CENTER, 2*Game.screenLayout.frameHeight +
									  Game.screenLayout.buttonSpan);
		hud.drawWidgetAlignedXYFlush(leftButton, Alignment.LEFT, VerticalAlignment.MIDDLE, 0);
		hud.drawWidgetAlignedXYFlush(rightButton, Alignment.RIGHT, VerticalAlignment.MIDDLE, 0);
		hud.popClip();
	}

	@Override
	public float getWidth() {
		return Game.screenLayout.arcSize;
	}

	@Override
	public float getHeight() {
		return Game.screenLayout.frameHeight;
	}
}
