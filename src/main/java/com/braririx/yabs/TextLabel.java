/*
 * Holds one string for a BitmapFont along with its position and tint. setText measures the string
 * once and fills the reused metrics. Each draw sets the font colour before drawing, because the
 * font is shared with whatever else draws with it.
 */
package com.braririx.yabs;

/**
 * A text placed once and drawn many times with one font: keeps the text, its position, colour and
 * measured size.
 */
public class TextLabel {
	private final BitmapFont font;
	private final boolean integerPositions;
	private final Color color = new Color(Color.WHITE);
	private final Color drawColor = new Color();
	private final TextMetrics metrics = new TextMetrics();
	private String text = "";
	private float x;
	private float y;

	public TextLabel(BitmapFont font, boolean integerPositions) {
		this.font = font;
		this.integerPositions = integerPositions;
	}

	public void setText(CharSequence text, float x, float y) {
		this.text = text.toString();
		// Copies the measured numbers into the label's own metrics, so the object getMetrics
		// returns stays the same one and changes in place.
		TextMetrics measured = font.measure(this.text);
		metrics.width = measured.width;
		metrics.height = measured.height;
		setPosition(x, y);
	}

	public void setPosition(float x, float y) {
		if (integerPositions) {
			// Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2.
			x = Math.round(x);
			y = Math.round(y);
		}
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public TextMetrics getMetrics() {
		return metrics;
	}

	public void setColor(Color color) {
		this.color.set(color);
	}

	public void draw(Batch batch) {
		font.setColor(color);
		font.draw(batch, text, x, y);
	}

	/**
	 * Draws with the label's alpha multiplied by alpha.
	 */
	public void draw(Batch batch, float alpha) {
		// Works on a scratch copy so the stored colour keeps its alpha; a colour alpha of 0.5
		// drawn at 0.6 gives 0.3.
		drawColor.set(color);
		drawColor.alpha *= alpha;
		font.setColor(drawColor);
		font.draw(batch, text, x, y);
	}

	public void dispose() {
		text = "";
	}
}
