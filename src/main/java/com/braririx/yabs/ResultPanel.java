/*
 * Draws the score panel at the top centre: a "Score" label, the live board score in the scores
 * font, then either "New record!" or a blank line. Below that it shows either per-level statistics
 * against their averages, when toggled with a result set, or the economy and level bonus lines.
 * Bonus and record flags come from GameEventHandler and the reset and restart actions, and the
 * result record comes from GameScreen.loadCurrentProfile. The width follows the digit count of the
 * score.
 */
package com.braririx.yabs;

public class ResultPanel extends ToggleWidget {

	/**
	 * recordWidth is the wider of the two bold labels, so the panel never gets narrower than "New
	 * record!".
	 */
	private final float recordWidth, panelHeight;
	private final float[] scoreWidths;
	private final BoardView stats = Game.gameData.levelInput.board;
	private final TextBuffer textBuffer = new TextBuffer(100);

	/**
	 * economyCount counts stop() callbacks since the last setEconomyRate, and the shown economy
	 * bonus is economyCount*economyRate.
	 */
	private int economyRate, economyCount, levelBonus;
	private PlayerStats result;
	private boolean newRecord;

	public ResultPanel() {
		textBuffer.clear();
		recordWidth = Math.max(FontType.BOLD.measure("Score").width,
							   FontType.BOLD.measure("New record!").width);
		// scoreWidths[i] holds the width of i+1 zeros, from "0" to "00000", so getWidth only
		// indexes the array.
		scoreWidths = new float[5];
		for (int i = 0; i < scoreWidths.length; i++) {
			textBuffer.append('0');
			scoreWidths[i] = FontType.SCORES.measure(textBuffer).width;
		}

		// The height sums a gap and line for the label, buttonSpan and a scores-font line for the
		// number, and a gap and line for the record row.
		panelHeight = Game.screenLayout.columnGap + FontType.BOLD.lineHeight() +
					  Game.screenLayout.buttonSpan + FontType.SCORES.lineHeight() +
					  Game.screenLayout.columnGap + FontType.BOLD.lineHeight();
	}

	private void drawBonuses(HudRenderer hud) {
		// Bit 0x01 is set for a nonzero rate with at least one counted stop, and bit 0x02 for a
		// positive level bonus. Nothing is drawn when neither bit is set.
		int bonusMask = 0x00;
		if (economyRate != 0 && economyCount > 0) {
			bonusMask |= 0x01;
		}
		if (levelBonus > 0) {
			bonusMask |= 0x02;
		}
		if (bonusMask != 0) {
			hud.newLine(Game.screenLayout.tileGap);

			hud.setColor(Game.lightGray);
			TextBuffer text = ThreadBuffers.bufferFor(30).clear();
			hud.clipToColumn(Alignment.CENTER, 0.0f);
			if ((bonusMask & 0x01) != 0) {
				// For example, 3 counted stops at rate 50 shows "Economy bonus 150".
				hud.drawTextX(text.clear().append("Economy bonus ")
							.appendInt(economyCount * economyRate), Alignment.CENTER);
				hud.newLine(Game.screenLayout.tileGap);
			}
			if (levelBonus != 0) {
				hud.drawTextX(text.clear().append("Level bonus ")
							.appendInt(levelBonus), Alignment.CENTER);
				hud.newLine(Game.screenLayout.tileGap);
			}
			hud.popClip();
		}
	}

	/**
	 * draw calls this only when result is non-null. Each row shows the current value, a slash and
	 * the average of the matching sample list that GameScreen.saveRecord appends to.
	 */
	private void drawDetails(HudRenderer hud) {
		hud.newLine(Game.screenLayout.columnGap);

		hud.setColor(Game.lightGray);
		float lineHeight = FontType.BOLD.lineHeight();
		// A translucent frame spanning the viewport width is drawn behind the rows, starting five
		// line heights and a gap above the cursor.
		hud.drawFrame(0.0f, hud.getCursor().y - 5*lineHeight - Game.screenLayout.columnGap,
					  Game.screenLayout.viewport.width, 
					  Game.screenLayout.buttonSpan + 6*lineHeight, Game.blackTranslucent);
		hud.clipToColumn(Alignment.CENTER, 0.0f);
		TextBuffer text = ThreadBuffers.bufferFor(30);
		hud.drawTextX("Name:", Alignment.RIGHT); 
		hud.drawText(" ");
		hud.drawText(result.name);
		hud.newLine(0.0f);
		hud.drawTextX("Time:", Alignment.RIGHT); 
		hud.drawText(" "); 
		hud.drawText(text.clear().appendFloat(stats.getDisplayTime()));
		hud.drawText("/"); 
		hud.drawText(text.clear().appendFloat(result.values0.average()));
		hud.newLine(0.0f);
		hud.drawTextX("Score:", Alignment.RIGHT);
		hud.drawText(" "); 
		hud.drawText(text.clear().appendInt(stats.getScore(1)));
		hud.drawText("/"); 
		hud.drawText(text.clear().appendFixed(result.values1.average(), 0));
		hud.newLine(0.0f);
		hud.drawTextX("Attempt:", Alignment.RIGHT); 
		hud.drawText(" "); 
		// The "Attempt" row pairs the current attempt count with its average and, in brackets, the
		// number of stored samples.
		hud.drawText(text.clear().appendInt(result.bestScore));
		hud.drawText("/"); 
		hud.drawText(text.clear().appendFixed(result.values2.average(), 1));
		hud.drawText(" ("); 
		hud.drawText(text.clear().append(result.values2.samples.size));
		hud.drawText(")");
		hud.newLine(0.0f);
		hud.drawTextX("Launched:", Alignment.RIGHT); 
		hud.drawText(" "); 
		hud.drawText(text.clear().appendInt(result.bestTime));
		hud.drawText("/"); 
		hud.drawText(text.clear().appendFixed(result.values3.average(), 1));
		hud.newLine(0.0f);
		hud.drawTextX("Sink:", Alignment.RIGHT); 
		hud.drawText(" "); 
		hud.drawText(text.clear().appendInt(result.bestCount));
		hud.drawText("/"); 
		hud.drawText(text.clear().appendFixed(result.values4.average(), 1));
		hud.newLine(0.0f);
		hud.popClip();
	}

	public void setEconomyRate(int value) {
		// A new rate also restarts the stop count from 0.
		economyRate = value;
		economyCount = 0;
	}

	public void setResult(PlayerStats stats) {
		result = stats;
	}

	@Override
	public void draw(HudRenderer hud) {
		// The viewport clip stays pushed for the whole draw and is popped at the end, while the
		// inner box clip limits only the toggle background drawn by super.draw.
		hud.clipToRect(Game.screenLayout.viewport);
		float width = getWidth(), height = getHeight();
		hud.clipToAlignedXY(Alignment.CENTER, VerticalAlignment.TOP, width, height);
		super.draw(hud);
		hud.popClip();

		hud.setColor(Game.lightGray);
		hud.drawTextAlignedBox("Score", Alignment.CENTER, VerticalAlignment.TOP,
								  Game.screenLayout.columnGap);

		hud.setStyle(FontType.SCORES);
		hud.newLine(Game.screenLayout.buttonSpan);
		hud.setColor(Game.gold);
		hud.drawTextX(textBuffer.clear().appendInt(stats.getScore(1)), Alignment.CENTER);
		hud.popStyle();

		if (this.newRecord) {
			hud.newLine(Game.screenLayout.columnGap);
			hud.setColor(Color.HIGHLIGHT);
			hud.drawTextX("New record!", Alignment.CENTER);
		} else {
			// Without a record message or a shown details table, a blank line keeps the bonus
			// lines at the same height.
			if (result == null || !isToggled()) {
				hud.newLine(Game.screenLayout.columnGap);
				hud.drawText(" ");
			}
		}
		if (result != null && isToggled()) {
			drawDetails(hud); 
		} else {
			drawBonuses(hud);
		}
		// This pop balances the viewport clip pushed at the start of draw.
		hud.popClip();
	}

	@Override
	public float getWidth() {
		// For example, a score of 1234 has 4 digits and uses the width of "0000". Scores longer
		// than 5 digits reuse the 5-digit width.
		int index = NumberUtil.digitCount(stats.getScore(1)) - 1;
		if (index >= scoreWidths.length) {
			index = scoreWidths.length - 1;
		}
		return Math.max(recordWidth, scoreWidths[index]);
	}

	@Override
	public float getHeight() {
		return panelHeight;
	}

	public void setLevelBonus(int levelBonus) {
		this.levelBonus = levelBonus;
	}

	public void setNewRecord(boolean newRecord) {
		this.newRecord = newRecord;
	}

	/**
	 * GameEventHandler.stop calls this once per stop, raising the count that the economy bonus
	 * multiplies.
	 */
	public void addEconomy() {
        economyCount++;
    }
}
