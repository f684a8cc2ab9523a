/*
 * Draws a static credits page: the back button, then a centred column of sections, and the title
 * label anchored at the bottom. Each section is a light-gray, right-aligned heading underlined by
 * a white bar, followed by white centred entries. Layout relies on the renderer's cursor, which
 * each newLine advances.
 */
package com.braririx.yabs;

public class CreditsScreen extends ScreenPanel {

	private final ClickableWidget backButton = new WrappedButton(this);
	private final TitleLabel logo = new TitleLabel();
	/**
	 * Strings and spacings are read once when the screen is built, so later changes to game data
	 * or layout are not picked up.
	 */
	private final String title = Game.gameData.strings.title;
	private final String subtitle = Game.gameData.strings.subtitle;
	private final String footer = Game.gameData.strings.footer;
	private final float spacing = Game.screenLayout.scaleValue(20f);
	/**
	 * spacing separates sections and headings from entries; smallSpacing separates lines inside a
	 * section.
	 */
	private final float smallSpacing = Game.screenLayout.cellSpan;

	@Override
	public void draw(HudRenderer g) {
		backButton.draw(g);
		g.draw();
		g.clipToColumn(Alignment.CENTER, 0);
		g.setColor(Game.lightGray);
		g.drawTextFlush("Yabs team", Alignment.RIGHT, getHeight() - Game.screenLayout.scaleValue(80));
		// The underline is placed at the heading's cursor y, offset by columnGap.
		g.drawBar(g.getCursor().y - Game.screenLayout.columnGap, -1000, 0, Color.WHITE);
		g.newLine(spacing);
		g.setColor(Color.WHITE);
		g.drawTextX(title, Alignment.CENTER);
		g.newLine(smallSpacing);
		g.drawTextX(footer, Alignment.CENTER);
		g.newLine(smallSpacing);
		g.drawTextX(subtitle, Alignment.CENTER);
		// Two full spacings end each section.
		g.newLine(spacing);
		g.newLine(spacing);
		g.setColor(Game.lightGray);
		g.drawTextX("Music", Alignment.RIGHT);
		g.drawBar(g.getCursor().y - Game.screenLayout.columnGap, -1000, 0, Color.WHITE);
		g.newLine(spacing);
		g.setColor(Color.WHITE);
		g.drawTextX("Dana Whitlock", Alignment.CENTER);
		g.newLine(spacing);
		g.newLine(spacing);
		g.setColor(Game.lightGray);
		g.drawTextX("Special thanks", Alignment.RIGHT);
		g.drawBar(g.getCursor().y - Game.screenLayout.columnGap, -1000, 0, Color.WHITE);
		g.newLine(spacing);
		g.setColor(Color.WHITE);
		g.drawTextX("libgdx.badlogicgames.com", Alignment.CENTER);
		g.newLine(smallSpacing);
		g.drawTextX("www.box2d.org", Alignment.CENTER);
		g.newLine(smallSpacing);
		g.drawTextX("www.freesound.org", Alignment.CENTER);
		// Ends the column clip so the logo is placed against the full screen bottom.
		g.popClip();
		g.drawWidgetAlignedXYFlush(logo, Alignment.CENTER, VerticalAlignment.BOTTOM, 0);

	}


}
