/*
 * Reads a packed bit stream holding a small color table and an index of named levels, then decodes
 * single levels on demand. The constructor reads the colors, then each entry's position, checksum
 * and name, keeping names in read order and entries in a map by name. loadLevel moves the position
 * of the one reader held by the pack, reads level fields through a ChecksumBitReader, and compares
 * its checksum with the stored one before reading the tile conditions.
 */
package com.braririx.yabs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ColorLevelPack implements Disposable, IntMapper {

	private final int[] colors;
	private final HashMap entries;
	private final BitStream bitReader;
	private final List names;

	public ColorLevelPack(ResourceFile info) {
		Game.logInfo("ColorLevelPack: init");
		try {
			bitReader = BitStream.wrap(info.bytes(), 0);
			// The count is 4 bits, so at most 15 colors; each color is 5 bits, giving values 0 to
			// 31.
			int count = bitReader.readBits(4);
			colors = new int[count];
			for (int i = 0; i < count; i++) {
				colors[i] = bitReader.readBits(5);
			}
			// At most 1023 entries, each a 20-bit position, a 31-bit checksum and a name. A
			// repeated name replaces the earlier map entry but still appears twice in names.
			count = bitReader.readBits(10);
			ArrayList names = new ArrayList(count);
			entries = new HashMap(count);
			for (int i = 0; i < count; i++) {
				int offset = bitReader.readBits(20);
				int checksum = bitReader.readBits(31);
				String name = bitReader.readString(6, 7, ' ');
				names.add(name);
				entries.put(name, new LevelEntry(offset, checksum));
			}
			this.names = Collections.unmodifiableList(names);
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public int lookupIndex(int index) {
		// No bounds check: an index at or past count() throws ArrayIndexOutOfBoundsException.
		return colors[index];
	}

	public int getChecksum(String levelID) {
		LevelEntry e = (LevelEntry) entries.get(levelID);
		// Unknown levels give 0, which cannot be told apart from a stored checksum of 0.
		return e == null ? 0 : e.checksum;
	}

	@Override
	public void release() {

	}

	@Override
	public int count() {
		return colors.length;
	}

	public NamedGroup getLevel(int index) {
		// An index past the end gives null; a negative index throws from List.get.
		return index < this.names.size() ? loadLevel((String) names.get(index))
				: null;
	}

	public NamedGroup loadLevel(String name) {
		LevelEntry e = (LevelEntry) entries.get(name);
		if (e == null)
			return null;
		NamedGroup level = new NamedGroup(name);
		bitReader.setPosition(e.offset);
		ChecksumBitReader reader = new ChecksumBitReader(bitReader);
		level.setShotCount(reader.readBits(7));
		level.setScore(reader.readSignedBits(1));
		if (reader.readSignedBits(1) != 0) {
			Vector2 origin = new Vector2();
			// Each coordinate is a 21-bit field read with a .001 factor.
			origin.x = reader.readScaled(21, .001f);
			origin.y = reader.readScaled(21, .001f);
			level.setOrigin(origin);
		} else
			level.setOrigin(null);
		// A set flag leaves the life price at its default of 21.
		if (reader.readSignedBits(1) != 0)
			;
		else
			level.setLifePrice(reader.readSignedBits(10));
		// A set flag leaves the turn limit at -1.
		if (reader.readSignedBits(1) == 0)
			level.setTurnLimit(reader.readBits(7));
		level.setName(reader.readString(11, 7, ' '));
		LetterSettings settings = level.getLetters();
		for (int i = 0; i < "ABCDEF".length(); i++) {
			char letter = "ABCDEF".charAt(i);
			if (reader.readBits(1) == 1) {
				int value = reader.readBits(8);
				int weight = reader.readBits(1) == 1 ? -1 : reader
						.readBits(6);
				boolean automatic = reader.readBits(1) == 1;
				settings.setValue(letter, value);
				settings.setWeight(letter, weight);
				settings.setFlag(letter, automatic);
			}
		}
		int effectCount = reader.readBits(8);
		for (int i = 0; i < effectCount; i++) {
			// The type is 'A' plus a 7-bit code, e.g. code 15 gives 'P', 22 gives 'W', 12 gives
			// 'M' and 54 gives 'w'.
			char c = (char) ('A' + reader.readBits(7));
			PositionedPoint p;
			switch (c) {
			default:
				p = new TextPoint(0, 0, c, reader.readBits(3));
				break;
			case 'P':
				p = new FlagPoint(0, 0, reader.readBits(1) == 1);
				break;
			case 'w':
				p = new IndexPoint(0, 0, 1);
				break;
			case 'W':
				p = new IndexPoint(0, 0, 2);
				break;
			case 'M':
				p = new IndexPoint(0, 0, 3);
				break;
			}
			p.x = reader.readScaled(21, .001f);
			p.y = reader.readScaled(21, .001f);
			level.children.add(p);
		}
		effectCount = reader.readBits(5);
		for (int i = 0; i < effectCount; i++) {
			int index1 = reader.readBits(8);
			int index2 = reader.readBits(8);
			// Pairs refer to earlier effects by index; the casts need both to be TextPoint, so an
			// index naming a FlagPoint or IndexPoint throws ClassCastException.
			TextPoint p1 = (TextPoint) level.children.get(index1);
			TextPoint p2 = (TextPoint) level.children.get(index2);
			level.attributes.add(new CharPair(p1, p2));
		}
		// The mask keeps 31 bits to match the stored 31-bit value; the tile conditions read after
		// this point are not covered by the check.
		if ((reader.getChecksum() & 0x7fffffff) != e.checksum) {
			Game.logError("Invalid level checksum");
			return null;
		}

		Visitable tiles[] = level.getTiles();
		// Each slot is a 3-bit code; codes 1 and 6 carry a further 14- or 10-bit argument, and
		// code 7 makes the whole load return null.
		for (int i = 0; i < 3; i++)
			switch (reader.readBits(3)) {
			case 0:
				tiles[i] = null;
				break;
			case 1:
				tiles[i] = new ScoreThreshold(reader.readBits(14));
				break;
			case 2:
				tiles[i] = new CompletedCondition();
				break;
			case 3:
				tiles[i] = new FailedCondition();
				break;
			case 4:
				tiles[i] = new PerfectCondition();
				break;
			case 5:
				tiles[i] = new BlankCondition();
				break;
			case 6:
				tiles[i] = new CountCondition(reader.readBits(10));
				break;
			default:
				assert false;
				return null;
			}
		return level;
	}

	public List getNames() {
		return names;
	}

}
