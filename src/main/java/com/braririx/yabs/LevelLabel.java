/*
 * Draws the current level name in bold at the top left, adding a "Level " prefix in the default
 * colour only when a level is loaded.
 */
package com.braririx.yabs;

class LevelLabel implements HudWidget {
	
	final GameScreen game;
	
	private final Color paint;
	private final float width;
	
	final float height;
	
	LevelLabel(GameScreen game) {
		this.game = game;
		this.width = 100;
		this.height = game.lineHeight;
		this.paint = new Color(Color.DEFAULT);
		return;
		}
	
	@Override
	public void update(float delta) {
		}
	
	@Override
	public void draw(HudRenderer renderer) {
		renderer.setStyle(FontType.BOLD);
		renderer.setColor(Color.DEFAULT);
		if (game.levelLoaded) {
			renderer.drawTextAlignedY("Level ", Alignment.LEFT, VerticalAlignment.TOP);
			// The colour changes after the prefix, so only the level text uses labelColor.
			renderer.setColor(game.labelColor);
			renderer.drawText(game.textBuilder);
			renderer.popStyle();
			} else {
				renderer.setColor(game.labelColor);
				renderer.drawTextAlignedY(game.textBuilder, Alignment.LEFT, VerticalAlignment.TOP);
				renderer.popStyle();
				}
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
	
	public void setAlpha(float alpha) {
		paint.alpha = alpha;
		return;
		}
	
	}
