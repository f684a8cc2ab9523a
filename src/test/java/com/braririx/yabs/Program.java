/*
 * Runs BallsMain under Robolectric with frames stepped by hand. manualFrames is set before the
 * activity is built, and each frame steps the game 1/60 s, idles the main looper and sleeps 2 ms
 * so the script thread gets a turn. Everything logged is copied into an in-memory buffer that the
 * until methods read; they step frames until a log count, a condition or a widget appears, or fail
 * after 30 s of wall time. Widget positions come from redrawing the top widget through a renderer
 * that records each clip rectangle in top-left pixels, and taps, drags, keys and back are
 * dispatched to the surface view there.
 */
package com.braririx.yabs;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.braririx.yabsthegame.BallsMain;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * BallsMain under Robolectric as the tests drive it: the test steps the engine's frames, the
 * script thread runs beside it, the log is kept, and taps land where the layout drew a widget.
 */
class Program {
	final ActivityController<BallsMain> controller;
	final BallsMain activity;
	/**
	 * Written by any thread that logs, so every read and write holds its monitor.
	 */
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	/**
	 * The time of the last ACTION_DOWN, given to every later event of the same gesture.
	 */
	private long downTime;

	Program() {
		AndroidApplication.manualFrames = true;
		ShadowLog.stream = new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				synchronized (log) {
					log.write(b);
				}
				// Each byte is also echoed to standard output.
				System.out.write(b);
			}
		}, true);
		controller = Robolectric.buildActivity(BallsMain.class).setup();
		activity = controller.get();
	}

	String log() {
		synchronized (log) {
			return log.toString();
		}
	}

	/** Frames of 1/60 s, each with a moment for the script thread. */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			activity.step(1 / 60f);
			// Idling the main looper runs work posted to the UI thread during the step.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(2);
		}
	}

	/** Runs frames until the log shows the text count times in all, failing after 30 s. */
	void until(String text, int count) {
		final long end = System.currentTimeMillis() + 30000;
		// Pattern.quote makes the text literal, and the -1 limit keeps trailing empty pieces, so
		// pieces minus one is the number of hits: "ab-ab" split on "ab" gives 3 pieces, that is 2
		// hits.
		while (log().split(java.util.regex.Pattern.quote(text), -1).length - 1 < count) {
			// The deadline is checked before each frame, so a condition that never holds ends in
			// an assertion failure, not a hang.
			assertTrue("no \"" + text + "\" in the log", System.currentTimeMillis() < end);
			frames(1);
		}
	}

	/** Runs frames until the condition holds, failing after 30 s. */
	void until(BooleanSupplier condition) {
		final long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("condition not reached", System.currentTimeMillis() < end);
			frames(1);
		}
	}

	/** Where the script thread is, for failure messages. */
	String script() {
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			// The script thread is found by its name "Script thread"; "(none)" means no thread of
			// that name exists.
			if (t.getKey().getName().equals("Script thread")) {
				return java.util.Arrays.toString(t.getValue());
			}
		}
		return "(none)";
	}

	/** Whether the script thread waits in a method of the class (as the title menu waits for a click). */
	boolean scriptWaitsIn(Class<?> type) {
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			if (t.getKey().getName().equals("Script thread")) {
				for (StackTraceElement e : t.getValue()) {
					// A frame of the class anywhere in the stack counts, not only the top one.
					if (e.getClassName().equals(type.getName())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	void until(String text) {
		until(text, 1);
	}

	/** A finger event at a point of the view, which must lie inside it, as a finger's does. */
	void touch(int action, float x, float y) {
		final View view = activity.surface.getView();
		// Rejects points outside the view, which a real finger could not touch.
		assertTrue("(" + x + ", " + y + ") is off the " + view.getWidth() + "x" + view.getHeight() + " view",
				x >= 0 && x < view.getWidth() && y >= 0 && y < view.getHeight());
		final long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		// The event carries the gesture's down time, the current time and a meta state of 0.
		final MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		activity.surface.getView().dispatchTouchEvent(event);
		// The event is given back to MotionEvent's pool once it has been dispatched.
		event.recycle();
	}

	/** A finger down and up at a screen point (pixels from the top left). */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Three frames between down and up let the game see the touch held.
		frames(3);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(3);
	}

	/** Taps the middle of where the shown screen draws the widget. */
	void tap(Widget widget) {
		final float[] r = where(widget);
		// The middle of the widget's rectangle: x plus half its width, y plus half its height.
		tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
	}

	/** The screen rectangle (x, y from the top left, width, height) the top widget draws w in. */
	float[] where(Widget w) {
		for (Object[] d : drawn()) {
			if (d[0] == w) {
				return (float[]) d[1];
			}
		}
		throw new AssertionError("not shown: " + w);
	}

	/** The widgets of a type the top widget draws, in drawing order. */
	<T> List<T> shown(Class<T> type) {
		final List<T> out = new ArrayList<>();
		for (Object[] d : drawn()) {
			if (type.isInstance(d[0])) {
				out.add(type.cast(d[0]));
			}
		}
		return out;
	}

	/** Runs frames until the shown screen draws a widget of the type; gives the first. */
	<T> T until(Class<T> type) {
		final long end = System.currentTimeMillis() + 30000;
		List<T> found;
		while ((found = shown(type)).isEmpty()) {
			assertTrue("no " + type.getSimpleName() + " shown; script thread at " + script(), System.currentTimeMillis() < end);
			frames(1);
		}
		return found.get(0);
	}

	/** The widget the game draws on top, or null before the first. */
	Widget top() {
		final RenderLoopApp game = activity.game;
		synchronized (game.lock) {
			// Reads size and items together under game.lock. The last entry is the top widget.
			return game.renderTasks.size == 0 ? null : ((Widget[]) game.renderTasks.items)[game.renderTasks.size - 1];
		}
	}

	/** Draws the top widget once more through a renderer that notes where each widget goes. */
	private List<Object[]> drawn() {
		final List<Object[]> drawn = new ArrayList<>();
		final Widget top = top();
		if (top == null) {
			return drawn;
		}
		final ScreenLayout l = Game.screenLayout;
		final HudRenderer probe = new LoopRenderer(activity.game) {
			@Override
			public void drawWidgetAt(Widget widget, float x, float y) {
				// Narrows the clip to the widget's box, so the recorded rectangle is the part that
				// is visible.
				clipTo(x, y, widget.getWidth(), widget.getHeight());
				final Rect c = getClipRect();
				// The clip is in layout units with y growing upward. It is scaled and flipped:
				// with a pixelScale of 1 and a 480 screen, y 400 and height 40 give a top of 40.
				drawn.add(new Object[] {widget, new float[] {c.x * l.pixelScale,
						Gdx.graphics.getHeight() - (c.y + c.height) * l.pixelScale, c.width * l.pixelScale,
						c.height * l.pixelScale}});
				// Draws the widget itself through the probe, so the widgets nested in it are
				// recorded as well.
				widget.draw(this);
			}
		};
		// The top widget comes first, covering the whole screen, so it can be found and tapped
		// too.
		drawn.add(new Object[] {top, new float[] {0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()}});
		probe.begin();
		top.draw(probe);
		return drawn;
	}

	/** The screen point of a list row, found through the list's own hit test; drags it into view. */
	float[] row(ScrollableList list, int index) {
		final float x = Gdx.graphics.getWidth() / 2f;
		for (int tries = 0; tries < 5; tries++) {
			float first = -1, last = -1, top = -1, bottom = -1;
			// Scans every pixel row down the middle column and converts each to layout coordinates
			// for the list's own hit tests.
			for (int y = 0; y < Gdx.graphics.getHeight(); y++) {
				final float lx = Game.screenLayout.toScreenSize(x), ly = Game.screenLayout.flipY(y);
				if (list.contains(lx, ly)) {
					bottom = y;
					top = top < 0 ? y : top;
				}
				if (list.indexAt(lx, ly) == index) {
					last = y;
					first = first < 0 ? y : first;
				}
			}
			assertTrue("row " + index + " not in the list", first >= 0);
			// The row is returned only when all of it lies inside the list's visible span; its
			// centre pixel is then the point.
			if (first >= top && last <= bottom) {
				return new float[] {x, (first + last) / 2};
			}
			// A slow drag of the list, held still before the finger lifts so it does not fling.
			final float from = (top + bottom) / 2;
			// The drag moves the row toward the middle, but by at most half the list's height. For
			// a list over 100 to 300 with the row at 500, it drags from 200 up to 100.
			final float to = from - Math.max(-(bottom - top) / 2, Math.min((bottom - top) / 2, (first + last) / 2 - from));
			touch(MotionEvent.ACTION_DOWN, x, from);
			for (int i = 1; i <= 10; i++) {
				frames(1);
				touch(MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10);
			}
			// The finger is held for 30 frames before lifting.
			frames(30);
			touch(MotionEvent.ACTION_UP, x, to);
			frames(30);
		}
		throw new AssertionError("row " + index + " not shown");
	}

	/** The view point (pixels) at field x (layout units) in the bottom strip, where a touch shoots. */
	float[] strip(float x) {
		final ScreenLayout l = Game.screenLayout;
		// The x is a field position plus the viewport offset, scaled to pixels; the y is always 20
		// pixels above the view's bottom edge.
		return new float[] {(x + l.viewport.x) * l.pixelScale, Gdx.graphics.getHeight() - 20};
	}

	void tap(float[] point) {
		tap(point[0], point[1]);
	}

	/** A key pressed and let go on the view. */
	void key(int code) {
		activity.surface.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		frames(3);
		activity.surface.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(3);
	}

	void back() {
		activity.onBackPressed();
		// 20 frames after back, so the screens can react.
		frames(20);
	}

	void close() {
		controller.pause().stop().destroy();
		// Idles the main looper, so work posted during destroy runs before the next test.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}
}
