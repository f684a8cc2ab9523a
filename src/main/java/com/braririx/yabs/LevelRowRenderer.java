/*
 * Draws one row of the level list as a one-based level label. A focused row adds the focus colour
 * and an icon. An unfocused row uses a palette colour and, when the level has a score, adds a gold
 * score and a star rating.
 */
package com.braririx.yabs;

class LevelRowRenderer extends AbstractFrameRenderer {

	final LevelController owner;
	final TextBuffer levelText = new TextBuffer(100);
	final Sprite medal = Game.gameData.lockIcon;

	LevelRowRenderer(LevelController owner, boolean drawBorder, Color focusColor) {
		super(drawBorder, focusColor);
		this.owner = owner;
	}

	protected void drawLevelRow(LevelRecord level, int style, HudRenderer g) {
		// The list's last item holds the stage's lowest added index, because LoadStagesAction adds
		// in reverse. So indices 10 to 14 show as Level 1 to Level 5.
		int number = level.getLevelIndex() - ((LevelRecord)owner.levelList.getItem(owner.levelList.getItemCount() - 1)).getLevelIndex() + 1;
		levelText.reset().append("Level ").append(number);
		if (isFocused(style)) {
			g.setColor(borderColor);
			g.drawTextY(levelText, 0, VerticalAlignment.MIDDLE);
			medal.setColor(borderColor);
			g.drawAlignedXY(medal, Alignment.RIGHT, VerticalAlignment.MIDDLE, 0);
		} else {
			g.setColor(ColorLookup.getPalette(level.getModel().index()));
			g.drawTextY(levelText, 0, VerticalAlignment.MIDDLE);
			int score = level.getScore();
			int stars = level.getCount();
			if (score > 0) {
				g.setColor(Game.gold);
				g.drawTextAlignedY(levelText.reset().append(score), Alignment.RIGHT, VerticalAlignment.MIDDLE);
				// One StarRating widget is shared by all rows, so its count is set just before
				// each draw.
				owner.stars.starCount = stars;
				g.clipToAlignedXY(Alignment.CENTER, VerticalAlignment.MIDDLE, Game.screenLayout.textHeight, 0);
				g.drawWidgetAlignedFlush(owner.stars, Alignment.LEFT, Game.screenLayout.cellSpan);
				g.popClip();
			}
		}
	}

	@Override
	protected void drawContent(Object obj, int style, HudRenderer g) {
		drawLevelRow((LevelRecord)obj, style, g);
	}
}
