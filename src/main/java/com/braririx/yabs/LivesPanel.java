package com.braririx.yabs;

/**
 * Three hearts: gold for each held life, translucent magenta otherwise.
 */
class LivesPanel implements Widget {
	
	final GameScreen game;
	
	private final Sprite heartIcon;
	private final float totalWidth;
	private final float height;
	
	private int lives;
	
	LivesPanel(GameScreen game) {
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
			// The sound plays only on a rise that stays within selectedCount. Drops and higher
			// values are stored silently.
			if (lives > this.lives && lives <= game.selectedCount) {
				Game.gameData.magicSound.play(0.5f);
				}
			this.lives = lives;
			}
		return;
		}
	
	@Override
	public void draw(HudRenderer renderer) {
		if (game.tiles != null) {
			int selectedCount = game.selectedCount;
			// Shown lives are capped by selectedCount, and nothing is drawn while tiles is null.
			int visibleLives = Math.min(selectedCount, lives);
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
