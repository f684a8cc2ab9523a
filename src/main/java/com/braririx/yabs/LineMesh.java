/*
 * Builds one four-vertex quad per line in a reused 20-float array and sends it to the batch with
 * the texture. The three public draw methods all reduce to drawLine, which can scale the end
 * points and then offsets each one by half the thickness along the line's normal.
 */
package com.braririx.yabs;

/**
 * Draws straight lines as one textured quad each, the texture stretched along the line and across
 * its thickness. The line is centred on the given coordinates.
 */
public class LineMesh {
	private final Texture texture;
	private final float thickness;
	/**
	 * When set, coordinates are layout units and are scaled to the HUD like sprites are.
	 */
	private final boolean scaled;
	/**
	 * Four vertices of five floats each: x, y, packed colour, u and v.
	 */
	private final float[] vertices = new float[20];
	/**
	 * The colour is packed once per setColor, so every later quad uses the colour set last.
	 */
	private float color = Color.WHITE.toPackedFloat();

	public LineMesh(Texture texture, float thickness, boolean scaled) {
		this.texture = texture;
		this.thickness = thickness;
		this.scaled = scaled;
	}

	/**
	 * The thickness is the texture's height.
	 */
	public LineMesh(Texture texture, boolean scaled) {
		this(texture, texture.getHeight(), scaled);
	}

	public void setColor(Color color) {
		this.color = color.toPackedFloat();
	}

	public void drawVLine(Batch batch, float x, float y1, float y2) {
		drawLine(batch, x, y1, x, y2);
	}

	public void drawHLine(Batch batch, float y, float x1, float x2) {
		drawLine(batch, x1, y, x2, y);
	}

	public void drawBetween(Batch batch, Vector2 from, Vector2 to) {
		drawLine(batch, from.x, from.y, to.x, to.y);
	}

	private void drawLine(Batch batch, float x1, float y1, float x2, float y2) {
		if (scaled) {
			float s = Game.screenLayout.uiScale;
			x1 *= s;
			y1 *= s;
			x2 *= s;
			y2 *= s;
		}
		float dx = x2 - x1;
		float dy = y2 - y1;
		float length = (float) Math.sqrt(dx * dx + dy * dy);
		// A zero-length line has no direction to take a normal from and would divide by zero, so
		// nothing is drawn.
		if (length == 0f) {
			return;
		}
		// Half the thickness along the normal of the line.
		float nx = -dy / length * thickness / 2f;
		float ny = dx / length * thickness / 2f;
		// E.g. a line from (0,0) to (10,0) with thickness 4 gives a normal of (0, 2), so the
		// corners lie at y -2 and y 2; u runs from 0 to 1 along the line and v runs across it.
		put(0, x1 - nx, y1 - ny, 0f, 1f);
		put(5, x1 + nx, y1 + ny, 0f, 0f);
		put(10, x2 + nx, y2 + ny, 1f, 0f);
		put(15, x2 - nx, y2 - ny, 1f, 1f);
		batch.draw(texture, vertices, 0, vertices.length);
	}

	private void put(int offset, float x, float y, float u, float v) {
		vertices[offset] = x;
		vertices[offset + 1] = y;
		vertices[offset + 2] = color;
		vertices[offset + 3] = u;
		vertices[offset + 4] = v;
	}
}
