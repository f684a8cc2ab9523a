/*
 * Draws a ring as a loop of textured quads through a Batch, reusing one four-vertex array for
 * every quad. The ring's thickness is the texture height. The constructor fixes the v coordinates
 * and the default color. setColor rewrites only the packed color slots. drawCircle fills in
 * positions and the u span for each call. Because the texture repeats, u values past 1 tile it
 * along the ring.
 */
package com.braririx.yabs;

import com.badlogic.gdx.graphics.Texture.TextureWrap;

public class CircleRenderer {
	/**
	 * Four vertices of five floats each; the packed color sits at indices 2, 7, 12 and 17.
	 */
	private final float[] vertices = new float[4 * 5];
	private final Texture texture;
	private final float borderWidth;
	private final float textureSize;

	/**
	 * Segment count grows with the square root of the radius: radius 100 gives 2π·10 ≈ 62.8, so
	 * about 62 segments.
	 */
	private static int segmentCount(float radius) {
		return MathUtil.toInt((float) (6.283185307179586 * Math.sqrt(radius)));
	}

	public void setColor(Color color) {
		float packed = color.toPackedFloat();
		vertices[2] = packed;
		vertices[7] = packed;
		vertices[7 + 5] = packed;
		vertices[7 + 5 + 5] = packed;
	}

	public CircleRenderer(Texture textureRegion) {
		assert textureRegion.getWidth() == 8 || textureRegion.getWidth() == 16;
		assert textureRegion.getWrapU() == TextureWrap.Repeat && textureRegion.getWrapV() == TextureWrap.Repeat;
		texture = textureRegion;
		// The texture height is the ring thickness, and its width is the length of one texture
		// repeat along the ring.
		borderWidth = texture.getHeight();
		textureSize = texture.getWidth();

		// Each vertex is x, y, color, u, v
		vertices[3] = 1;
		vertices[4] = 1;
		vertices[8] = 0;
		vertices[9] = 1;
		vertices[13] = 0;
		vertices[14] = 0;
		vertices[18] = 1;
		vertices[19] = 0;

		setColor(ColorPalette.defaultColor);
	}

	public void drawCircle(Batch spriteBatch, float centerX, float centerY, float radius) {
		spriteBatch.prepare();
		float innerRadius = radius - borderWidth;
		int segments = segmentCount(radius);

		// u spans the segment length in texture widths, since the texture repeats
		float textureLength = 6.2831855f * radius / segments / textureSize;
		// Example: radius 100 with 62 segments and a 16-wide texture gives 628.3 / 62 / 16 ≈ 0.63
		// repeats per quad.
		vertices[3] = textureLength;
		vertices[18] = textureLength;

		// Vertex 1 (inner) and vertex 2 (outer) start on the angle-zero edge; each loop step moves
		// them to vertices 0 and 3 before computing the next edge.
		vertices[5] = centerX + innerRadius;
		vertices[6] = 0 + centerY;
		vertices[10] = centerX + radius;
		vertices[11] = 0 + centerY;

		float angle = 6.2831855f / segments;
		int index = 1;
		// Draws segments − 1 quads here; the closing quad is drawn after the loop.
		while (index < segments) {
			vertices[0] = vertices[5];
			vertices[1] = vertices[6];
			vertices[15] = vertices[10];
			vertices[16] = vertices[11];

			float sin = MathUtil.sin(angle * index);
			float cos = MathUtil.cos(angle * index);
			vertices[5] = centerX + innerRadius * cos;
			vertices[6] = centerY + innerRadius * sin;
			vertices[10] = centerX + radius * cos;
			vertices[11] = centerY + radius * sin;

			spriteBatch.draw(texture, vertices, 0, vertices.length);
			++index;
		}
		vertices[0] = vertices[5];
		vertices[1] = vertices[6];
		vertices[15] = vertices[10];
		vertices[16] = vertices[11];
		// The closing quad reuses the exact angle-zero points instead of sin and cos of a full
		// turn, so the ring ends exactly where it began.
		vertices[5] = innerRadius + centerX;
		vertices[6] = 0 + centerY;
		vertices[10] = centerX + radius;
		vertices[11] = 0 + centerY;

		spriteBatch.draw(texture, vertices, 0, vertices.length);
	}
}
