package com.braririx.yabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The activity's Storage: the app's private files, a missing one reading as null. */
@RunWith(RobolectricTestRunner.class)
public class AppStorageTest {

	@Test
	public void readsBackWhatItWroteAndGivesNullForAMissingFile() throws Exception {
		final Storage storage = new AppCallbacks(RuntimeEnvironment.getApplication());
		assertNull(storage.openInput("records.data"));
		assertEquals(0L, storage.lastModified("records.data"));

		try (OutputStream out = storage.openOutput("records.data")) {
			out.write(new byte[] {2, 0, 1});
		}
		try (InputStream in = storage.openInput("records.data")) {
			assertEquals(2, in.read());
			assertEquals(0, in.read());
			assertEquals(1, in.read());
			assertEquals(-1, in.read());
		}
		assertTrue(storage.lastModified("records.data") > 0L);
	}
}
