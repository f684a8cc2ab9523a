/*
 * Shows the star rating as three draws of one sprite, recoloured before each draw, with the size
 * fixed from the icon and layout at construction. setStars stores the count and plays a sound on a
 * qualifying rise. draw reads the game's goals and metGoalCount every frame and caps the number of
 * gold stars by metGoalCount.
 */
package com.braririx.yabs;

/**
 * Three stars: gold for each one earned, translucent magenta otherwise.
 */
class StarsPanel implements Widget {
	
	final GameScreen game;
	
	private final Sprite starIcon;
	private final float totalWidth;
	private final float height;
	
	private int stars;
	
	StarsPanel(GameScreen game) {
		this.game = game;
		this.starIcon = Game.gameData.starLargeIcon;
		// Four star widths hold the three stars drawn at left, center and right.
		this.totalWidth = starIcon.getWidth() * 4f;
		this.height = starIcon.getHeight() + Game.screenLayout.iconSize * 2;
		return;
		}

	@Override
	public void update(float delta) { }
	
	public void setStars(int stars) {
		// Equal values skip everything, so repeated calls with the same count never replay the
		// sound.
		if (stars != this.stars) {
			// The sound plays only on a rise that stays within metGoalCount. Drops and higher
			// values are stored silently.
			if (stars > this.stars && stars <= game.metGoalCount) {
				Game.gameData.magicSound.play(0.5f);
				}
			this.stars = stars;
			}
		return;
		}
	
	@Override
	public void draw(HudRenderer renderer) {
		if (game.goals != null) {
			int metGoalCount = game.metGoalCount;
			// Shown stars are capped by metGoalCount, and nothing is drawn while goals is null.
			int visibleStars = Math.min(metGoalCount, stars);
			// Example: with stars 3 and metGoalCount 2, visibleStars is 2, so the left and centre
			// stars are gold and the right one is magenta.
			starIcon.setColor(visibleStars > 0 ? Game.gold : Game.translucentMagenta);
			renderer.drawAlignedXY(starIcon, Alignment.LEFT, VerticalAlignment.MIDDLE, 0);
			starIcon.setColor(visibleStars > 1 ? Game.gold : Game.translucentMagenta);
			renderer.drawAlignedXY(starIcon, Alignment.CENTER, VerticalAlignment.MIDDLE, 0);
			starIcon.setColor(visibleStars > 2 ? Game.gold : Game.translucentMagenta);
			renderer.drawAlignedXY(starIcon, Alignment.RIGHT, VerticalAlignment.MIDDLE, 0);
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
