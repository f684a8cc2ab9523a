/*
 * Draws one stage list row. A focused row uses the border colour and the lock icon; other rows use
 * their palette colour, and add done/total or the completed text for stages, or the best score for
 * the marathon row when it is positive.
 */
package com.braririx.yabs;

class StageRowRenderer extends AbstractFrameRenderer {
	
	final MarathonScreen screen;
	final TextBuffer labelBuilder = new TextBuffer(100);
	final Sprite stageIcon = Game.gameData.lockIcon;
	
	StageRowRenderer(MarathonScreen screen, boolean elevated, Color borderColor) {
		super(elevated, borderColor);
		this.screen = screen;
		return;
		}
	
	protected void drawStageRow(StageEntry stageEntry, int index, HudRenderer renderer) {
		if (isFocused(index)) {
			renderer.setColor(borderColor);
			renderer.drawTextY(stageEntry.label, 0, VerticalAlignment.MIDDLE);
			stageIcon.setColor(borderColor);
			renderer.drawAlignedXY(stageIcon, Alignment.RIGHT, VerticalAlignment.MIDDLE, 0);
			} else {
				renderer.setColor(ColorLookup.getPalette(stageEntry.colorIndex));
				renderer.drawTextY(stageEntry.label, 0, VerticalAlignment.MIDDLE);
				if (stageEntry.index >= 0) {
					int done = stageEntry.stage.filledCount();
					int total = stageEntry.getLevelCount();
					// With 3 of 10 filled this shows "3/10" in the default colour; once done
					// reaches total the completed text keeps the palette colour.
					if (done < total) {
						renderer.setColor(Color.DEFAULT);
						labelBuilder.clear().append(done).append('/').append(total);
						} else {
							labelBuilder.clear().append("Competed");
							}
					renderer.drawTextAlignedY(labelBuilder, Alignment.RIGHT, VerticalAlignment.MIDDLE);
					} else if (screen.bestScore > 0) {
						// Scores of 100000 and above keep the palette colour set earlier.
						if (screen.bestScore < 100000) {
							renderer.setColor(Game.gold);
							}
						renderer.drawTextAlignedY(labelBuilder.clear().append(screen.bestScore), Alignment.RIGHT, VerticalAlignment.MIDDLE);
						}
				}
		return;
		}
	
	@Override
	protected void drawContent(Object item, int index, HudRenderer renderer) {
		drawStageRow((StageEntry) item, index, renderer);
		return;
		}
	
	}
