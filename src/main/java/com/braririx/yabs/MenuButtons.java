package com.braririx.yabs;

/**
 * The left icon toggles sound and the right icon toggles music; both start from the host's current
 * settings.
 */
public class MenuButtons implements Widget {

	/**
	 * Package-visible so the click actions can read each button's toggle state.
	 */
	final ToggleIconWidget rightButton, leftButton;

	public MenuButtons() {
		assert  GlobalServices.hasLogger();
		leftButton = new ToggleIconWidget(Game.screenLayout.frameHeight,
							 Game.screenLayout.frameHeight,
							 Game.gameData.leftChecked,
				 			 Game.gameData.leftUnchecked);
		leftButton.setToggled(Game.screenHost.isSoundEnabled());
		leftButton.setListener(new LeftButtonAction(this));

		rightButton = new ToggleIconWidget(Game.screenLayout.frameHeight,
							  Game.screenLayout.frameHeight,
							  Game.gameData.rightChecked,
				              Game.gameData.rightUnchecked);
		rightButton.setToggled(Game.screenHost.isMusicEnabled());
		rightButton.setListener(new RightButtonAction(this));
	}

	@Override
	public void update(float deltaTime) {
	}

	@Override
	public void draw(HudRenderer hud) {
		// Leaves room for both buttons plus buttonSpan between them.
		hud.drawAlignedLine(Alignment.CENTER, 2*Game.screenLayout.frameHeight +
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
