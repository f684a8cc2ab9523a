/*
 * Tests the menus' rules below the full program. A three-row ScrollableList is driven with
 * synthetic touches through an InputDispatcher on a 320x480 display, and a RecordTable over empty
 * storage has its lock flags read as records are filled in. setUp installs the scheduler,
 * graphics, layout and input globals before any list is built, so each test starts from fresh
 * globals.
 */
package com.braririx.yabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the menus rest on: taps and drags on a list, and which stages and levels are locked. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Three rows; with a 320x480 display, row 0 is under screen point (50, 360) and row 2 under (50, 460). */
	private static final class Rows extends ScrollableList {
		/**
		 * Rows the list asked to select, in order.
		 */
		final List<Object> chosen = new ArrayList<>();
		/**
		 * Rows reported clicked, in order.
		 */
		final List<Object> clicked = new ArrayList<>();

		Rows() {
			super(200, 400, 40, 10, 3, null);
			addItem("row 0");
			addItem("row 1");
			addItem("row 2");
			// One update with no elapsed time, before any input reaches the list.
			update(0f);
		}

		@Override
		protected boolean isSelectionAllowed(Object current, Object clicked) {
			chosen.add(clicked);
			return false;
		}

		@Override
		protected void onItemClicked(Object item) {
			clicked.add(item);
		}
	}

	private InputDispatcher input;

	@Before
	public void setUp() {
		// The list runs on the render thread, which owns the scheduler.
		GlobalServices.setScheduler(new ActionScheduler());
		// A display of only width and height: 320 by 480 pixels.
		Gdx.graphics = new Graphics() {
			@Override
			public int getWidth() {
				return 320;
			}

			@Override
			public int getHeight() {
				return 480;
			}
		};
		// The layout is built for the same 320-pixel width as the display.
		Game.screenLayout = ScreenLayout.createSmall(320);
		input = new InputDispatcher();
		// The dispatcher queues the touches below, and processEvents delivers them.
		Gdx.input = input;
	}

	/** The list takes the input as its screen waits for a choice. */
	private Rows attachedRows() {
		Rows rows = new Rows();
		// Stops any scroll before the test touches the list, so the rows stay where the class
		// comment puts them.
		rows.stopScroll();
		return rows;
	}

	@Test
	public void aTapChoosesAndClicksTheRowUnderItAndADragDoesNot() throws InterruptedException {
		Rows rows = attachedRows();
		// A finger that wanders less than the tap square still taps.
		input.touchDown(50, 360, 0);
		input.touchDragged(55, 365, 0);
		input.touchUp(55, 365, 0);
		// Queued events reach the list only here, so they are handled after all three are queued.
		input.processEvents();
		assertEquals(Arrays.asList("row 0"), rows.chosen);
		assertEquals(Arrays.asList("row 0"), rows.clicked);

		rows.chosen.clear();
		rows.clicked.clear();
		// A drag that ends still over a row, the finger held before lifting so nothing flings.
		input.touchDown(50, 460, 0);
		input.touchDragged(50, 400, 0);
		input.touchDragged(50, 360, 0);
		// Delivers the drag on its own before the pause, so the hold takes place after the
		// movement.
		input.processEvents();
		Thread.sleep(150);
		input.touchUp(50, 360, 0);
		input.processEvents();
		assertTrue(rows.chosen.isEmpty());
		assertTrue(rows.clicked.isEmpty());

		// A locked row takes the tap but neither chooses nor clicks.
		rows.setItemState(2, ItemState.DISABLED);
		input.touchDown(50, 460, 0);
		// Tap on row 2, which is under (50, 460).
		input.touchUp(50, 460, 0);
		input.processEvents();
		assertTrue(rows.chosen.isEmpty());
		assertTrue(rows.clicked.isEmpty());
	}

	private static RecordTable table() {
		// Storage with no files: every open returns null and every time is 0, so the table starts
		// with no saved records.
		Storage memory = new Storage() {
			@Override
			public InputStream openInput(String path) {
				return null;
			}

			@Override
			public OutputStream openOutput(String path) {
				return null;
			}

			@Override
			public long lastModified(String path) {
				return 0;
			}
		};
		// Three stages of four levels: records 0-3, 4-7 and 8-11.
		return new RecordTable(memory, new IntMapper() {
			@Override
			public int lookupIndex(int key) {
				// Every stage maps to 4 whatever the key, and there are 3 stages.
				return 4;
			}

			@Override
			public int count() {
				return 3;
			}
		});
	}

	@Test
	public void stagesAndLevelsUnlockAsRecordsFill() {
		RecordTable table = table();
		// isLocked is the lock flag the stage list disables rows by, and the level list by its own.
		assertFalse(table.getLevelGroup(0).isLocked());
		assertTrue(table.getLevelGroup(1).isLocked());
		assertFalse(table.getRecord(2).isLocked());
		assertTrue(table.getRecord(3).isLocked());

		// A score opens the levels up to two past it; one stage in four is not enough to pass.
		table.getRecord(1).record(10, 1);
		assertFalse(table.getRecord(3).isLocked());
		assertTrue(table.getLevelGroup(1).isLocked());

		// Two of four pass the stage: the next one opens, the one after stays locked, and a
		// locked stage's levels stay disabled.
		table.getRecord(0).record(5, 1);
		assertFalse(table.getLevelGroup(1).isLocked());
		assertFalse(table.getRecord(4).isLocked());
		assertTrue(table.getLevelGroup(2).isLocked());
		assertTrue(table.getRecord(8).isLocked());
	}
}
