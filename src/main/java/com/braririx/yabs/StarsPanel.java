package com.braririx.yabs;

/**
 * Three hearts: gold for each held life, translucent magenta otherwise.
 */
class StarsPanel implements Widget {
	
	final GameScreen game;
	
	private final Icon heartIcon;
	private final float totalWidth;
	private final float height;
	
	private int lives;
	
	StarsPanel(GameScreen game) {
		this.game = game;
		this.heartIcon = Game.gameData.starLargeIcon;
		// Four heart widths hold the three hearts drawn at left, center and right.
		this.totalWidth = heartIcon.getWidth() * 4f;
		this.height = heartIcon.getHeight() + Game.screenLayout.iconSize * 2;
		return;
		}

	@Override
	public void update(float delta) { }
	
	public void setLives(int lives) {
		if (lives != this.lives) {
			// The sound plays only on a rise that stays within metGoalCount. Drops and higher
			// values are stored silently.
			if (lives > this.lives && lives <= game.metGoalCount) {
				Game.gameData.magicSound.play(0.5f);
				}
			this.lives = lives;
			}
		return;
		}
	
	@Override
	public void draw(HudRenderer renderer) {
		if (game.goals != null) {
			int metGoalCount = game.metGoalCount;
			// Shown lives are capped by metGoalCount, and nothing is drawn while goals is null.
			int visibleLives = Math.min(metGoalCount, lives);
			heartIcon.setColor(visibleLives > 0 ? Game.gold : Game.translucentMagenta);
			renderer.drawAlignedXY(heartIcon, Alignment.LEFT, VerticalAlignment.MIDDLE, 0);
			heartIcon.setColor(visibleLives > 1 ? Game.gold : Game.translucentMagenta);
			renderer.drawAlignedXY(heartIcon, Alignment.CENTER, VerticalAlignment.MIDDLE, 0);
			heartIcon.setColor(visibleLives > 2 ? Game.gold : Game.translucentMagenta);
			renderer.drawAlignedXY(heartIcon, Alignment.RIGHT, VerticalAlignment.MIDDLE, 0);
			}
		return;
		}

	@Override
	public float getWidth() {
		return totalWidth;
		}
	
	@Override
	public float getHeight() {
		return height;
		}
	
	}
