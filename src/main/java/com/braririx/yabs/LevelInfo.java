package com.braririx.yabs;

public class LevelInfo {

	private String name;
	private int bits;
	private final Visitable[] tiles;
	private int index;
	private int selected;
	private Vector2 origin;
	private int score;
	private final LetterSettings letters;

	public LevelInfo() {
		// Three tile slots, each left null until a level assigns one.
		tiles = new Visitable[] { null, null, null };
		// -1 marks that nothing is selected.
		selected = -1;
		// Default kept when the level data does not supply bits.
		bits = 21;
		letters = new LetterSettings();
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setOrigin(Vector2 origin) {
		this.origin = origin == null ? null : new Vector2(origin);
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the live array, so writes through it change this level's tiles.
	 */
	public Visitable[] getTiles() {
		return tiles;
	}

	public String getName() {
		return name;
	}

	public void setBits(int bits) {
		this.bits = bits;
	}

	public int getIndex() {
		return index;
	}

	public void setSelected(int selected) {
		// -1 is kept as the none marker; any other negative is clamped, so -5 becomes 0.
		this.selected = selected == -1 ? -1 : Math.max(0, selected);
	}

	public int getBits() {
		return bits;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getSelected() {
		return selected;
	}

	public Vector2 getOrigin() {
		return origin;
	}

	public LetterSettings getLetters() {
		return letters;
	}

}
