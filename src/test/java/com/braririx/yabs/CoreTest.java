/*
 * Tests against in-memory storage and byte arrays. They cover StatsStore saving and loading
 * PlayerStats, coded strings and segmented fields in both bit writers, BlockingIntQueue waking the
 * right taker, and StatsBatch writing as many stats as a fixed buffer holds. Errors go into a list
 * through recordErrors, so each test can check exactly which reads were reported.
 */
package com.braririx.yabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** Saved statistics and their checks, bit streams, the script's value queue, the upload batch. */
public class CoreTest {

	/** Files kept in memory; a missing one reads as null. */
	static class MemoryStorage implements Storage {
		/**
		 * openOutput replaces a path's buffer on every call, so each save overwrites the file; the
		 * map keeps the buffer the store wrote into, so tests can inspect it afterwards.
		 */
		final Map<String, ByteArrayOutputStream> files = new HashMap<>();

		@Override
		public InputStream openInput(String path) {
			ByteArrayOutputStream data = files.get(path);
			return data == null ? null : new ByteArrayInputStream(data.toByteArray());
		}

		@Override
		public OutputStream openOutput(String path) {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			files.put(path, data);
			return data;
		}

		@Override
		public long lastModified(String path) {
			return 0L;
		}

		/**
		 * Puts hand-written ASCII contents in place, to give the store files with a different
		 * version, field order or value type.
		 */
		void put(String path, String text) {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			data.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
			files.put(path, data);
		}
	}

	private final List<String> errors = new ArrayList<>();
	/**
	 * Only the origin message is kept, so assertions compare messages such as Statistic file
	 * reading.
	 */
	private final ErrorHandler recordErrors = (origin, e) -> errors.add(origin);

	@Test
	public void savedStatisticsReadBackInAFreshStore() {
		MemoryStorage storage = new MemoryStorage();
		StatsStore store = new StatsStore(storage, recordErrors);
		// Saved first with empty lists, so each empty list must not swallow the next line.
		PlayerStats fresh = new PlayerStats("blank", 2);
		fresh.bestScore = 8;
		store.saveStats(fresh);
		PlayerStats stats = new PlayerStats("pack-1", 7);
		// Two samples per list; the totals read back are plain sums, e.g. 300 + 0 = 300.
		int[][] samples = {{12, 15}, {300, 0}, {1, 2}, {4, 40}, {9, 3}};
		StatValue[] values = {stats.values0, stats.values1, stats.values2, stats.values3, stats.values4};
		for (int v = 0; v < 5; v++) {
			for (int s : samples[v]) {
				values[v].add(s);
			}
		}
		stats.bestScore = 1234;
		stats.bestTime = 56;
		stats.bestCount = 7;
		store.saveStats(stats);

		// A new StatsStore over the same storage has to get these values from the files written
		// above.
		StatsStore reopened = new StatsStore(storage, recordErrors);
		PlayerStats read = reopened.getStats("pack-1", 7);
		StatValue[] readValues = {read.values0, read.values1, read.values2, read.values3, read.values4};
		for (int v = 0; v < 5; v++) {
			assertEquals(2, readValues[v].samples.size);
			assertEquals(samples[v][0], readValues[v].samples.get(0));
			assertEquals(samples[v][1], readValues[v].samples.get(1));
			assertEquals(samples[v][0] + samples[v][1], readValues[v].total, 0f);
		}
		assertEquals(1234, read.bestScore);
		assertEquals(56, read.bestTime);
		assertEquals(7, read.bestCount);

		// loadStats takes only the name and returns what was saved, version included.
		PlayerStats blank = reopened.loadStats("blank");
		assertEquals(2, blank.version);
		assertEquals(0, blank.values4.samples.size);
		assertEquals(8, blank.bestScore);
		assertTrue(blank.isComplete());
		// The list file names each saved level once, in save order, one per line with a trailing
		// newline.
		assertEquals("blank\npack-1\n", storage.files.get("ls-list.txt").toString());
		assertTrue(errors.isEmpty());
	}

	@Test
	public void mismatchedOrBrokenFilesStartAfresh() {
		MemoryStorage storage = new MemoryStorage();
		StatsStore store = new StatsStore(storage, recordErrors);
		PlayerStats stats = new PlayerStats("p", 7);
		stats.values0.add(5);
		stats.bestScore = 99;
		store.saveStats(stats);
		// Another level version (the checksum) gives fresh stats.
		PlayerStats other = store.getStats("p", 8);
		assertEquals(8, other.version);
		assertEquals(0, other.bestScore);
		assertEquals(0, other.values0.samples.size);
		// Lists of uneven length are not used.
		assertEquals(0, store.getStats("p", 7).bestScore);

		// A version of 2, and a file whose bestScore comes before its checksum, both load as null
		// with no error recorded.
		storage.put("ls-v.properties", "version: 2\nchecksum: 7\nbestScore: 5\n");
		assertNull(store.loadStats("v"));
		// getStats falls back to fresh stats when loading gives null.
		assertEquals(0, store.getStats("v", 7).bestScore);
		storage.put("ls-c.properties", "version: 3\nbestScore: 5\nchecksum: 7\n");
		assertNull(store.loadStats("c"));
		assertTrue(errors.isEmpty());

		// A fractional value in a list is the one case here that goes to the handler, as Statistic
		// file reading.
		storage.put("ls-n.properties", "version: 3\nchecksum: 7\nvalues0: 1.5\n");
		assertNull(store.loadStats("n"));
		assertEquals(List.of("Statistic file reading"), errors);
	}

	@Test
	public void codedStringsAndTheUpdateFileLayoutRoundTrip() throws Exception {
		// One stream both writes and reads; setPosition(0) rewinds over the same 64 bytes.
		BitStream stream = BitStream.wrap(new byte[64], 0);
		// readCodedString takes no codec argument yet decodes all three, so each string carries
		// its codec; BYTE covers chars above 127 such as é.
		stream.writeString("Pack-07_zZ", CharCodec.DEFAULT);
		stream.writeString("a b!", CharCodec.SEVEN_BIT);
		stream.writeString("\u00e9t\u00e9", CharCodec.BYTE);
		stream.setPosition(0);
		assertEquals("Pack-07_zZ", stream.readCodedString());
		assertEquals("a b!", stream.readCodedString());
		assertEquals("\u00e9t\u00e9", stream.readCodedString());

		// stat-update.data: seed, count, then coded name and time per entry.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		BitOutputStream out = new BitOutputStream(bytes);
		// flush pushes the buffered bits out before the bytes are read.
		out.writeLong(-5L);
		out.writeInt(1);
		out.writeString("level-3", CharCodec.DEFAULT);
		out.writeLong(1700000000123L);
		out.flush();
		BitInputStream in = new BitInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals(-5L, in.readLong());
		assertEquals(1, in.readInt());
		assertEquals("level-3", in.readCodedString());
		assertEquals(1700000000123L, in.readLong());
	}

	@Test
	public void fullWidthFieldsRoundTripInBothWriters() throws Exception {
		// 2^24 needs the whole 32 bits of a field in 8-bit segments; -7 fills a signed 32-bit one.
		BitStream stream = BitStream.wrap(new byte[16], 0);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		BitOutputStream out = new BitOutputStream(bytes);
		for (BitWriter writer : new BitWriter[] {stream, out}) {
			writer.writeBits(3, 5);
			// writeSegmented returns the number of bits it wrote, and both writers must report the
			// same 36 for this value.
			assertEquals(36, writer.writeSegmented(1 << 24, 8));
			writer.writeBits(32, -7);
		}
		out.flush();
		stream.setPosition(0);
		BitInputStream in = new BitInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		for (BitReader reader : new BitReader[] {stream, in}) {
			assertEquals(5, reader.readBits(3));
			assertEquals(1 << 24, reader.readSegmentedBits(8));
			assertEquals(-7, reader.readSignedBits(32));
		}
	}

	@Test
	public void aPutWakesTheTakerThatWantsTheValue() throws Exception {
		BlockingIntQueue queue = new BlockingIntQueue();
		// Each taker waits for one value. The value of the second taker is put first, so the put
		// has to wake that thread rather than the one that started waiting earlier.
		Thread wantsOne = new Thread(() -> queue.take(new int[] {1}));
		Thread wantsTwo = new Thread(() -> queue.take(new int[] {2}));
		for (Thread taker : new Thread[] {wantsOne, wantsTwo}) {
			taker.start();
			// Polls until each thread is parked in WAITING, so both takers are blocked before any
			// put.
			while (taker.getState() != Thread.State.WAITING) {
				Thread.sleep(1);
			}
		}
		queue.put(2);
		wantsTwo.join(2000);
		// wantsOne is still waiting here; the second put releases it so no thread is left blocked.
		assertFalse(wantsTwo.isAlive());
		queue.put(1);
		wantsOne.join(2000);
	}

	@Test
	public void batchSubmitsOnlyTheStatsThatFit() {
		StatsBatch batch = new StatsBatch(42L);
		for (int i = 0; i < 40; i++) {
			PlayerStats stats = new PlayerStats("level" + i, i);
			stats.values0.add(i);
			batch.addStats(stats);
		}
		// 128 bytes are too small for all 40 stats, so writeBatch stops early and lists the ones
		// it wrote in submitted.
		BitStream stream = BitStream.wrap(new byte[128], 0);
		List submitted = new ArrayList();
		assertTrue(batch.writeBatch(stream, submitted));
		int written = submitted.size();
		assertTrue(written > 0 && written < 40);
		// The submitted stats are the first ones added, in their order.
		assertEquals(batch.getStats().subList(0, written), submitted);
		// The batch starts with a 1-bit-segmented field, the constructor's 42, another long, and
		// then a 10-bit count of the stats written.
		stream.setPosition(0);
		stream.readSegmentedBits(1);
		assertEquals(42L, stream.readLong());
		stream.readLong();
		assertEquals(written, stream.readBits(10));

		// Nothing fits: false, and nothing is counted as submitted.
		assertFalse(batch.writeBatch(BitStream.wrap(new byte[20], 0), submitted));
		assertTrue(submitted.isEmpty());
	}
}
