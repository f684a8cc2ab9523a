/*
 * Checks the resource bundle in the test assets: it gives the strings and a level pack whose
 * levels all load, flipping one bit in a level makes only that level fail to load, and a cut-short
 * bundle is rejected. bundle() reads the raw bytes, and file() wraps any byte array as the
 * ResourceFile that BinaryResourceBundle and ColorLevelPack open. entry() walks the bundle's
 * records itself to pull out one entry's decompressed bytes, so a test can change them before
 * loading.
 */
package com.braririx.yabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource bundle data/res.0 and the level pack in it, as the program reads them at start. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/** The tests' bundle (src/test/assets/data/res.0), read from the app's assets. */
	private static byte[] bundle() throws IOException {
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("data/res.0");
		// The finally closes the asset stream even when reading it throws.
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	private static ResourceFile file(final byte[] data) {
		return new ResourceFile("data/res.0", FileType.Internal) {
			@Override
			public InputStream openStream() {
				return new ByteArrayInputStream(data);
			}
		};
	}

	/** One entry's data, found by walking the bundle's records. */
	private static byte[] entry(byte[] bundle, String path) {
		BitInputStream in = new BitInputStream(new ByteArrayInputStream(bundle));
		// Each record is a 1-bit flag (0 ends the bundle), a coded name and compressed data. Every
		// entry is decompressed even when skipped, because that is what moves the stream on to the
		// next record.
		while (in.readSegmentedBits(1) != 0) {
			String name = in.readCodedString();
			byte[] data = Decompressor.decompress(in);
			if (name.equals(path)) {
				return data;
			}
		}
		// A path that is not in the bundle fails the test, with the path as the message.
		throw new AssertionError(path);
	}

	@Test
	public void bundleGivesStringsAndALevelPackWhoseLevelsAllPassTheirChecksum() throws IOException {
		BinaryResourceBundle resources = new BinaryResourceBundle(file(bundle()));
		StringTable strings = (StringTable) resources.fetch("strings");
		// The tests' bundle runs past the expiry check that the shipped one fails.
		assertTrue(Long.parseLong(strings.expiry) > System.currentTimeMillis());

		ColorLevelPack pack = (ColorLevelPack) resources.fetch("levelpack");
		// lookupIndex(stage) is read here as a stage's level count. For example, stages of 4 and 6
		// give 10 levels, 10 names, levels 0 to 9 that load, and null for getLevel(10).
		assertTrue(pack.count() >= 2);
		assertTrue(pack.lookupIndex(0) >= 4);
		int levels = 0;
		for (int stage = 0; stage < pack.count(); stage++) {
			levels += pack.lookupIndex(stage);
		}
		assertEquals(levels, pack.getNames().size());
		for (int i = 0; i < levels; i++) {
			NamedGroup level = pack.getLevel(i);
			assertNotNull(level);
			assertTrue(level.getShotCount() > 0);
			assertTrue(level.children.size() >= 4);
		}
		assertNull(pack.getLevel(levels));
	}

	@Test
	public void aChangedBitInALevelFailsItsChecksumAndLeavesTheOthers() throws IOException {
		byte[] data = entry(bundle(), "levelpack");
		BitStream header = BitStream.wrap(data, 0);
		// Reads a 4-bit count, skips 5 bits per counted item plus 10 more, then reads level 0's
		// start as a bit offset into data.
		header.skipBits(5 * header.readBits(4) + 10);
		int firstLevel = header.readBits(20);
		// The top bit of level 0's ball count.
		data[firstLevel / 8] ^= 0x80 >> (firstLevel % 8);

		// The pack is built straight from the changed entry bytes, not through
		// BinaryResourceBundle.
		ColorLevelPack pack = new ColorLevelPack(file(data));
		assertNull(pack.getLevel(0));
		assertNotNull(pack.getLevel(1));
	}

	@Test
	public void aCutShortBundleFailsAsCorrupted() throws IOException {
		byte[] whole = bundle();
		try {
			// Keeping half of the bytes ends the bundle partway through its records.
			new BinaryResourceBundle(file(Arrays.copyOf(whole, whole.length / 2)));
			fail();
		} catch (IllegalStateException e) {
			assertEquals("Resources corrupted", e.getMessage());
		}
	}
}
