/*
 * Draws the level label at the top left and the game's launch button at the bottom left, and
 * passes update calls and a shared fade value to both.
 */
package com.braririx.yabs;

class HeaderPanel implements HudWidget {
	
	final GameScreen game;
	
	private final LevelLabel levelLabel;
	private final float width;
	private final float height;
	
	private float progress;
	
	HeaderPanel(GameScreen game) {
		this.game = game;
		this.levelLabel = new LevelLabel(game);
		this.width = 100;
		// Label height plus the default button size and one gap, so the bottom-aligned launch button
		// clears the label.
		this.height = levelLabel.height + HoverButton.getDefaultSize() + Game.screenLayout.tileGap;
		return;
		}
	
	@Override
	public void update(float delta) {
		levelLabel.update(delta);
		// The launch button is owned by the GameScreen, so this panel updates it but does not
		// create it.
		game.launchButton.update(delta);
		return;
		}
	
	@Override
	public void draw(HudRenderer renderer) {
		renderer.drawWidgetAlignedXYFlush(levelLabel, Alignment.LEFT, VerticalAlignment.TOP, 0);
		renderer.drawWidgetAlignedXYFlush(game.launchButton, Alignment.LEFT, VerticalAlignment.BOTTOM, Game.screenLayout.inset);
		return;
		}

	@Override
	public float getWidth() {
		return width;
		}
	
	@Override
	public float getHeight() {
		return height;
		}
	
	/**
	 * Stores the value and sends the same value as alpha to the label and to the launch button.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		levelLabel.setAlpha(progress);
		game.launchButton.setAlpha(progress);
		}
	
	public float getProgress() {
		return progress;
		}
	
	}
