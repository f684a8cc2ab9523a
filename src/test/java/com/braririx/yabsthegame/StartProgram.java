/*
 * Runs the real program in a Robolectric activity. A loop on the test thread sends each scripted
 * touch or back press once its time has come, then runs the main looper's queued work, and repeats
 * every 10 ms until the time limit passes or the activity is finishing. After that it pauses,
 * stops and destroys the activity in order.
 */
package com.braririx.yabsthegame;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program as its users do: BallsMain under Robolectric with the shipped data, the engine's
 * frame loop on its own thread in real time and the game's log printed, until the program exits or
 * -Dseconds (default 60) have passed. -Dtouches=FILE replays, one a line, "TIME X Y down|move|up"
 * (seconds from the start; screen pixels from the top left) as a finger on the activity's view and
 * "TIME back" as the back key. Run it with: mvn -q test -Dtest=StartProgram [-Dseconds=20] [-Dtouches=FILE]
 */
@RunWith(ShippedDataRunner.class)
public class StartProgram {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		final long seconds = Long.parseLong(System.getProperty("seconds", "60"));
		final List<String[]> events = new ArrayList<>();
		final String touches = System.getProperty("touches", "");
		if (!touches.isEmpty()) {
			for (String line : Files.readAllLines(Paths.get(touches))) {
				if (!line.trim().isEmpty()) {
					// Each line splits into [time, x, y, action] or [time, back].
					events.add(line.trim().split("\\s+"));
				}
			}
		}
		final ActivityController<BallsMain> controller = Robolectric.buildActivity(BallsMain.class).setup();
		final BallsMain activity = controller.get();
		final View view = activity.surface.getView();
		final long start = System.currentTimeMillis();
		// Whether an event is due is judged on wall-clock time from start, while its event time is
		// base on the uptime clock plus its seconds. For example, "2.5 100 200 down" is sent once
		// 2500 ms have passed, with time base + 2500.
		final long base = SystemClock.uptimeMillis();
		// Every move and up carries the latest down's time as its down time, which keeps a drag as
		// one gesture.
		long downTime = base;
		int next = 0;
		while (System.currentTimeMillis() - start < seconds * 1000 && !activity.isFinishing()) {
			final long now = System.currentTimeMillis() - start;
			// Lines are taken in file order, so a line whose time is earlier than the line before
			// it goes out right after that line.
			while (next < events.size() && Double.parseDouble(events.get(next)[0]) * 1000 <= now) {
				final String[] e = events.get(next++);
				final long time = base + (long) (Double.parseDouble(e[0]) * 1000);
				if (e[1].equals("back")) {
					activity.onBackPressed();
					continue;
				}
				// Any word other than down or up is sent as a move.
				final int action = e[3].equals("down") ? MotionEvent.ACTION_DOWN
						: e[3].equals("up") ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
				if (action == MotionEvent.ACTION_DOWN) {
					downTime = time;
				}
				final MotionEvent event = MotionEvent.obtain(downTime, time, action, Float.parseFloat(e[1]),
						Float.parseFloat(e[2]), 0);
				view.dispatchTouchEvent(event);
				event.recycle();
			}
			// Runs what has been posted to the main thread, such as a finish, so that isFinishing
			// can turn true and end the loop.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		controller.pause().stop().destroy();
	}
}
