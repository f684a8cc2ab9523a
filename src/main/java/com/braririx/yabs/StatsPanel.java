/*
 * Right-aligned HUD block: a rotating score label, fed from playerStats.getScore(1) each update,
 * above the score meter, which is drawn only when there is no current task. Width follows the
 * meter, and height adds both parts and a gap.
 */
package com.braririx.yabs;

class StatsPanel implements HudWidget {
	
	final GameScreen game;
	
	private final RotatingScreen statsLabel;
	private final float width;
	private final float height;

	StatsPanel(GameScreen game) {
		this.game = game;
		this.statsLabel = new RotatingScreen();
		this.width = game.scoreMeter.getWidth();
		this.height = statsLabel.getHeight() + game.scoreMeter.getHeight() + Game.screenLayout.tileGap;
		}
	
	@Override
	public void update(float delta) {
		statsLabel.setScore(game.playerStats.getScore(1));
		statsLabel.update(delta);
		}
	
	@Override
	public void draw(HudRenderer renderer) {
		renderer.drawWidgetAlignedXYFlush(statsLabel, Alignment.RIGHT, VerticalAlignment.TOP, 0);
		if (game.currentTask == null) {
			renderer.drawWidgetAlignedXYFlush(game.scoreMeter, Alignment.RIGHT, VerticalAlignment.BOTTOM, Game.screenLayout.inset);
			}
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
