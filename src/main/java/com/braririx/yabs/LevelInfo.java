/*
 * Mutable holder for one level's settings, filled in through setters while a level is decoded; it
 * starts with a turn limit of -1, three empty tile slots and default letter settings.
 */
package com.braririx.yabs;

public class LevelInfo {

	private String name;
	private int lifePrice;
	private final Visitable[] tiles;
	private int shotCount;
	private int turnLimit;
	private Vector2 origin;
	private int score;
	private final LetterSettings letters;

	public LevelInfo() {
		tiles = new Visitable[] { null, null, null };
		turnLimit = -1;
		// Default kept when the level data does not supply a life price.
		lifePrice = 21;
		letters = new LetterSettings();
	}

	public void setShotCount(int shotCount) {
		this.shotCount = shotCount;
	}

	public void setOrigin(Vector2 origin) {
		this.origin = origin == null ? null : new Vector2(origin);
	}

	public void setName(String name) {
		this.name = name;
	}

	public Visitable[] getTiles() {
		// Returns the live array, so callers fill tile slots in place.
		return tiles;
	}

	public String getName() {
		return name;
	}

	public void setLifePrice(int lifePrice) {
		this.lifePrice = lifePrice;
	}

	public int getShotCount() {
		return shotCount;
	}

	public void setTurnLimit(int turnLimit) {
		// -1 is kept as is; any other negative clamps to 0, e.g. -5 becomes 0.
		this.turnLimit = turnLimit == -1 ? -1 : Math.max(0, turnLimit);
	}

	public int getLifePrice() {
		return lifePrice;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getTurnLimit() {
		return turnLimit;
	}

	public Vector2 getOrigin() {
		return origin;
	}

	public LetterSettings getLetters() {
		return letters;
	}

}
