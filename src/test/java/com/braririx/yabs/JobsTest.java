/*
 * Drives the whole app through Program, the way a player would. Each test starts BallsMain, then
 * waits for log lines, drawn widgets or the point where the script thread blocks, and taps,
 * flicks, presses keys or goes back through the title, credits, stage and level lists, levels,
 * pause menu, marathon and result overlays. The helpers build on one another: title waits for the
 * menu, stages taps Play, levels taps a stage row, and play taps a level row and waits for the
 * game loop. Saved state is planted beforehand by writing files into app storage, and the results
 * are checked through SharedPreferences, files and log text.
 */
package com.braririx.yabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each job of the program, from BallsMain's start with the test bundle, as a finger drives it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * The running program. title() sets it, a test that restarts replaces it, and a test that sets
	 * it to null takes over the closing itself.
	 */
	private Program p;

	@After
	public void tearDown() {
		// It is null when a test failed before title() or handed the program off, so there is
		// nothing left to close.
		if (p != null) {
			p.close();
		}
	}

	/** Starts the program and waits for the title menu. */
	private Program title() {
		p = new Program();
		// Waits for both log lines first, so the benchmark has finished before any widget is
		// looked for.
		p.until("MainMenu: running...");
		p.until("BenchmarkTask: completed");
		p.until(Label.class);
		// The title menu waits for its click with the script thread blocked in Exchanger, so the
		// taps that follow reach a menu that is waiting.
		p.until(() -> p.scriptWaitsIn(Exchanger.class));
		// Runs 30 more frames, half a second at 1/60 s each, before any test acts.
		p.frames(30);
		return p;
	}

	private SharedPreferences prefs() {
		// Goes through p's activity, so it needs a program that is still running.
		return p.activity.getSharedPreferences("yabs", Context.MODE_PRIVATE);
	}

	/** Start-up, the benchmark behind "Loading...", then the title menu. */
	@Test
	public void startsThroughTheBenchmarkToTheTitleMenu() {
		title();
		assertTrue(p.log().contains("Play screen width: "));
		// The (?s) flag lets . match line breaks, so the pattern finds "Device rate: " followed by
		// a nonzero digit anywhere in the multi-line log.
		assertTrue(p.log().matches("(?s).*Device rate: [1-9].*"));
		// Label and MenuButtons widgets are counted together, because the title's three tappable
		// items are split between the two types.
		assertEquals(3, p.shown(Label.class).size() + p.shown(MenuButtons.class).size());
	}

	/** Credits opens the credits, each line below the one before; a tap on them returns to the title. */
	@Test
	public void creditsOpenAndCloseWithATap() {
		title();
		// Label 1 in drawing order is Credits; label 0 is Play, which stages() taps.
		p.tap(p.shown(Label.class).get(1));
		List<Float> ys = new ArrayList<>();
		// The probe records the y of every text line it draws. The loop below needs y to fall from
		// one line to the next, so each line lies below the one before.
		HudRenderer probe = new LoopRenderer(p.activity.game) {
			@Override
			public void drawTextXY(CharSequence text, float x, float y) {
				ys.add(y);
				super.drawTextXY(text, x, y);
			}
		};
		// begin() comes before draw, just as Program's own probe does it.
		probe.begin();
		p.until(CreditsScreen.class).draw(probe);
		// ys.toString() is the failure message, so a miscount shows every y value.
		assertEquals(ys.toString(), 10, ys.size());
		for (int i = 1; i < ys.size(); i++) {
			assertTrue(ys.toString(), ys.get(i) < ys.get(i - 1));
		}
		p.tap(160, 240);
		p.until("CreditsScreen: completed");
		p.until(Label.class);
		// The title is back: its two Labels are drawn again.
		assertEquals(2, p.shown(Label.class).size());
	}

	/** The sound and music toggles are saved and shown so at the next start. */
	@Test
	public void soundAndMusicTogglesAreSavedAndRestored() {
		title();
		// The instance comes from ServiceLocator for the running program, so after the restart
		// below it is fetched again.
		MenuButtons buttons = ServiceLocator.get(MenuButtons.class);
		p.tap(buttons.leftButton);
		p.tap(buttons.rightButton);
		p.frames(5);
		// The default is true, so a missing key fails too; the check passes only if false was
		// actually saved.
		assertFalse(prefs().getBoolean("sound", true));
		assertFalse(prefs().getBoolean("music", true));
		// Closing and calling title() again starts a new activity, which reads the saved
		// preferences.
		p.close();
		title();
		buttons = ServiceLocator.get(MenuButtons.class);
		assertFalse(buttons.leftButton.isToggled());
		assertFalse(buttons.rightButton.isToggled());
	}

	/** Title, Play: the stage list. */
	private ScrollableList stages() {
		title();
		// Label 0 is Play.
		p.tap(p.shown(Label.class).get(0));
		p.until(TitleScreen.class);
		ScrollableList stages = p.until(ScrollableList.class);
		// The stage list takes a choice once the script thread blocks in BlockingIntQueue; the
		// same wait appears in levels().
		p.until(() -> p.scriptWaitsIn(BlockingIntQueue.class));
		return stages;
	}

	/** A stage row: the level list. */
	private ScrollableList levels(ScrollableList stages, int stageRow) {
		p.tap(p.row(stages, stageRow));
		p.until(StageHeader.class);
		ScrollableList levels = p.until(ScrollableList.class);
		p.until(() -> p.scriptWaitsIn(BlockingIntQueue.class));
		return levels;
	}

	/** Plays level n (0-based) of the first stage. */
	private GameScreen play(int level) {
		// Row 2 of the stage list is Stage 1 (rows: Marathon, Final stage, Stage 1).
		return play(2, level);
	}

	/** Plays level n (0-based) of the stage in that row of the stage list. */
	private GameScreen play(int stageRow, int level) {
		ScrollableList levels = levels(stages(), stageRow);
		// Rows run from the last level to the first, so level n sits in row count-1-n. With five
		// levels, level 0 is row 4.
		p.tap(p.row(levels, levels.getItemCount() - 1 - level));
		p.until(GameUpdateLoop.class);
		p.frames(60);
		// For plain levels too, the GameScreen is reached through the MarathonScreen service's
		// game field.
		return ServiceLocator.get(MarathonScreen.class).game;
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static ItemState state(ScrollableList list, int row) {
		// Reads the row's state straight from the list's backing array. The tests treat null as
		// open and DISABLED as locked.
		return ((ListItem[]) list.items.elements)[row].state;
	}

	/** records.data as the game writes it: version 2, a count, then score and stars of each level. */
	private static void records(int... scoreStars) throws IOException {
		// MODE_PRIVATE replaces any earlier records.data, so each call writes the whole table.
		try (DataOutputStream out = new DataOutputStream(
				app().openFileOutput("records.data", Context.MODE_PRIVATE))) {
			out.writeByte(2);
			// The arguments come in (score, stars) pairs, so the count is half their number: 18
			// arguments give 9 records.
			out.writeShort(scoreStars.length / 2);
			for (int i = 0; i < scoreStars.length; i += 2) {
				// Each record is a 4-byte int score followed by a 1-byte star count.
				out.writeInt(scoreStars[i]);
				out.writeByte(scoreStars[i + 1]);
			}
		}
	}

	/** A new player has the first stage open and its first three levels; the rest locked. */
	@Test
	public void aNewPlayerHasTheFirstStageAndThreeLevelsOpen() {
		ScrollableList stages = stages();
		// Rows: Marathon, Final stage, Stage 1.
		assertEquals(ItemState.DISABLED, state(stages, 0));
		assertEquals(ItemState.DISABLED, state(stages, 1));
		assertEquals(null, state(stages, 2));
		// A tap on the locked Final stage row changes nothing: the stage list stays.
		p.tap(p.row(stages, 1));
		assertEquals(TitleScreen.class, p.until(TitleScreen.class).getClass());
		ScrollableList levels = levels(stages, 2);
		// Rows run from the stage's last level (5) to its first.
		assertEquals(5, levels.getItemCount());
		assertEquals(ItemState.DISABLED, state(levels, 0));
		assertEquals(ItemState.DISABLED, state(levels, 1));
		// Rows 0 and 1 are levels 5 and 4, which are locked; row 2 is level 3, the last of the
		// three open ones.
		assertEquals(null, state(levels, 2));
		// Level 5 is locked, so after 30 frames no game has started.
		p.tap(p.row(levels, 0));
		p.frames(30);
		assertFalse(p.log().contains("GameScreen: running..."));
	}

	/** Saved records open the next stage and the marathon, and fill the level rows. */
	@Test
	public void savedRecordsUnlockTheNextStageAndTheMarathon() throws IOException {
		// Nine records. Stage 1's levels 1 to 3 score 30, 40 and 50 with 1, 2 and 3 stars, and
		// record 8, which holds the last level, scores 10 with one star.
		records(30, 1, 40, 2, 50, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 1);
		ScrollableList stages = stages();
		// Rows 0 and 1, the marathon and the final stage, are open.
		assertEquals(null, state(stages, 0));
		assertEquals(null, state(stages, 1));
		ScrollableList levels = levels(stages, 2);
		// Up to two levels past the last scored one are open.
		assertEquals(null, state(levels, 0));
		// Row 2 is level 3: its score is 50 and its count is 3 stars.
		assertEquals(50, ((LevelRecord) levels.getItem(2)).getScore());
		assertEquals(3, ((LevelRecord) levels.getItem(2)).getCount());
	}

	/** A tap in the bottom strip shoots, one above it or while paused does not; resume, restart, menu. */
	@Test
	public void aTapInTheBottomStripShootsAndThePauseMenuResumesRestartsAndLeaves() {
		GameScreen game = play(0);
		GameBoard world = Game.gameData.levelInput.board;
		int shots = world.getShotsLeft();
		// This point is above the bottom strip, so the shot count must not change.
		p.tap(160, 300);
		p.frames(30);
		assertEquals(shots, world.getShotsLeft());
		// A tap in the strip at field x 127 spends exactly one shot.
		p.tap(p.strip(127));
		p.frames(30);
		assertEquals(shots - 1, world.getShotsLeft());
		// In a level the launch button pauses the game, and the pause menu appears.
		p.tap(game.launchButton);
		p.until(() -> game.paused);
		// While paused, a tap in the strip shoots nothing.
		p.tap(p.strip(127));
		p.frames(30);
		assertEquals(shots - 1, world.getShotsLeft());
		p.tap(game.pauseMenu.resumeButton);
		p.until(() -> !game.paused);
		// Pauses again and restarts. Restart is awaited by the shot count returning to its
		// starting value.
		p.tap(game.launchButton);
		p.tap(game.pauseMenu.restartButton);
		p.until(() -> world.getShotsLeft() == shots);
		// Waits for the restarted pass before checking pause and tapping again.
		newPass(game);
		assertFalse(game.paused);
		p.tap(game.launchButton);
		p.until(() -> game.paused);
		p.tap(game.pauseMenu.menuButton);
		p.until(StageHeader.class);
	}

	/** A flick along the bottom strip shoots a spinning ball; a tap's ball does not spin. */
	@Test
	public void aFlickAlongTheBottomStripShootsASpinningBall() {
		play(0);
		// A live list of the board's bodies, so it also holds the balls shot later.
		List balls = Game.gameData.levelInput.board.getBodies();
		p.tap(p.strip(20));
		// The last body is the shot just fired; a tap leaves it without spin.
		assertEquals(0, ((BoardBody) balls.get(balls.size() - 1)).trackBody.getAngularVelocity(), 0);
		// Waits until the next shot can be aimed before flicking.
		p.until(Game.gameData.levelInput.board::isPreviewEnabled);
		float[] from = p.strip(90), to = p.strip(229);
		// Finger down at field x 90 and up at 229, with three frames between: a sideways drag
		// along the strip.
		p.touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
		p.frames(3);
		p.touch(MotionEvent.ACTION_UP, to[0], to[1]);
		p.frames(3);
		assertTrue(((BoardBody) balls.get(balls.size() - 1)).trackBody.getAngularVelocity() != 0);
	}

	/** Holding the top-right display over 2 s turns the score into the clock, then into fps. */
	@Test
	public void holdingTheTopRightDisplayCyclesScoreClockAndFps() {
		play(0);
		RotatingScreen display = p.shown(RotatingScreen.class).get(0);
		float[] r = p.where(display);
		// The display takes the width of the widget it shows, so comparing widths tells which of
		// score, clock or fps is shown.
		assertEquals(ServiceLocator.get(ScoreLabel.class).getWidth(), display.getWidth(), 0);
		p.touch(MotionEvent.ACTION_DOWN, r[0] + r[2] / 2, r[1] + r[3] / 2);
		// 125 frames at 1/60 s is about 2.08 s, just over the 2 s hold. The second 125 frames
		// cross the next switch.
		p.frames(125);
		assertEquals(ServiceLocator.get(ClockWidget.class).getWidth(), display.getWidth(), 0);
		p.frames(125);
		assertEquals(ServiceLocator.get(FpsCounter.class).getWidth(), display.getWidth(), 0);
		p.touch(MotionEvent.ACTION_UP, r[0] + r[2] / 2, r[1] + r[3] / 2);
	}

	/** Back pauses and resumes a level, Escape and back go up from each list, back at the title exits, exporting the statistics. */
	@Test
	public void backAndEscapeLeaveEachScreenAndTheTitleExportsStatistics() throws IOException {
		// Plants a statistics list naming one level and that level's properties file, so the
		// export on exit has an entry to check.
		try (OutputStream out = app().openFileOutput("ls-list.txt", Context.MODE_PRIVATE)) {
			out.write("1-1\n".getBytes());
		}
		try (OutputStream out = app().openFileOutput("ls-1-1.properties", Context.MODE_PRIVATE)) {
			out.write("version: 3\nchecksum: 0\n".getBytes());
		}
		GameScreen game = play(0);
		// Back pauses, back again resumes, and a third back pauses.
		p.back();
		p.until(() -> game.paused);
		p.back();
		p.until(() -> !game.paused);
		p.back();
		p.until(() -> game.paused);
		p.tap(game.pauseMenu.menuButton);
		p.until(StageHeader.class);
		// Escape on the level list goes up to the stage list.
		p.key(KeyEvent.KEYCODE_ESCAPE);
		p.until(TitleScreen.class);
		// Keeps the offset so the check below can wait until exactly this value is saved.
		int offset = p.until(ScrollableList.class).getScrollOffset();
		p.back();
		// Back on the stage list leaves it for the title, where IntroOverlay is drawn.
		p.until(IntroOverlay.class);
		// The stage list's scroll position (it has no room to scroll with five stages at most) is saved as it is left.
		p.until(() -> prefs().getFloat("stage-screen-scrolling", 1) == offset);
		// Back at the title exits: "EXIT" is logged and the activity finishes.
		p.back();
		p.until("EXIT");
		p.until(() -> p.activity.isFinishing());
		// The export is written under the app's external files directory; the planted properties
		// file must be among its entries.
		File zip = new File(p.activity.getExternalFilesDir(null), "yabs.export/yabs-statistics.zip");
		try (ZipFile z = new ZipFile(zip)) {
			assertTrue(z.getEntry("ls-1-1.properties") != null);
		}
	}

	/** The activity's pause and resume leave the game going; its end shuts the game down. */
	@Test
	public void activityPauseResumeAndShutdown() {
		title();
		// A full pause and stop, then a start and resume of the activity, followed by 10 frames
		// and a credits tap to show the game still runs.
		p.controller.pause().stop();
		p.controller.start().resume();
		p.frames(10);
		p.tap(p.shown(Label.class).get(1));
		p.until(CreditsScreen.class);
		// p is set to null so tearDown does not close the program a second time, while run keeps
		// the log readable after the close.
		Program run = p;
		p = null;
		run.close();
		assertTrue(run.log().contains("Shutting down"));
		// Closing with the credits open still lets the credits task complete.
		assertTrue(run.log().contains("CreditsScreen: completed"));
	}

	/** With a star on the last level, the marathon row opens the marathon. */
	private GameScreen marathon() throws IOException {
		// Only record 8 is scored and starred, which is enough to open the marathon row; every
		// other level is empty.
		records(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, 1);
		ScrollableList stages = stages();
		// Row 0 is the marathon.
		p.tap(p.row(stages, 0));
		p.until(GameUpdateLoop.class);
		return ServiceLocator.get(MarathonScreen.class).game;
	}

	/** With a star on the last level the marathon opens; its Menu saves a snapshot that the next marathon resumes. */
	@Test
	public void theMarathonOpensWithTheLastStarAndSavesItsSnapshot() throws IOException {
		// A snapshot cut short after its best score: the score stays.
		try (BitOutputStream out = new BitOutputStream(app().openFileOutput("marathon.data", Context.MODE_PRIVATE))) {
			out.writeSegmented(1, 1);
			out.writeSegmented(7, 1);
			out.writeBits(20, 1234);
			out.writeBoolean(true);
		}
		GameScreen game = marathon();
		GameBoard world = Game.gameData.levelInput.board;
		p.frames(60);
		// The snapshot is taken up: a task runs and the score read from the file is on the board.
		assertTrue(game.currentTask != null);
		assertEquals(1234, world.getPointCount());
		p.tap(game.launchButton);
		p.until(() -> game.paused);
		List balls = world.getBodies();
		// Records each ball's pull before quitting, so the resumed marathon can be compared ball
		// by ball.
		float[] pulls = new float[balls.size()];
		for (int i = 0; i < pulls.length; i++) {
			pulls[i] = world.getBodyPull((Component) balls.get(i));
		}
		p.tap(game.pauseMenu.quitButton);
		// Quitting logs the snapshot's size as it is written.
		p.until("Marathon snapshot size: ");
		p.until(TitleScreen.class);
		assertTrue(app().getFileStreamPath("marathon.data").length() > 0);

		// The stage list is already on screen after quitting, so the marathon row is tapped again
		// here without going through stages().
		ScrollableList stages = p.until(ScrollableList.class);
		p.until(() -> p.scriptWaitsIn(BlockingIntQueue.class));
		p.tap(p.row(stages, 0));
		p.until(GameUpdateLoop.class);
		assertEquals(1234, world.getPointCount());
		assertEquals(pulls.length, balls.size());
		for (int i = 0; i < pulls.length; i++) {
			// Pulls must come back to within 0.01.
			assertEquals(pulls[i], world.getBodyPull((Component) balls.get(i)), 0.01f);
		}

		// Two shots, then play on until 150 frames change neither the score nor the forced joins, so that nothing is pending.
		p.until(world::isPreviewEnabled);
		// Two shots, spaced by 200 and 500 frames, before waiting for the board to settle.
		p.tap(p.strip(160));
		p.frames(200);
		p.tap(p.strip(100));
		p.frames(500);
		String settled = "";
		// Java reads settled's old value as the receiver before the argument assigns the new one,
		// so the loop compares two readings taken 150 frames apart. split with -1 gives the number
		// of "Balls joining forced" lines plus one, and the loop ends when neither that count nor
		// the score changes.
		while (!settled.equals(settled = world.getScore(1) + " " + p.log().split("Balls joining forced", -1).length)) {
			p.frames(150);
		}
		int score = world.getScore(1);
		float[][] saved = new float[balls.size()][];
		for (int i = 0; i < saved.length; i++) {
			Component ball = (Component) balls.get(i);
			// Stores each ball's layer, which shoot() compares with the dealt colour, and its x
			// and y.
			saved[i] = new float[] {ball.getLayer(), ball.x, ball.y};
		}
		p.tap(game.launchButton);
		p.until(() -> game.paused);
		p.tap(game.pauseMenu.quitButton);
		p.until(TitleScreen.class);
		p.until(() -> p.scriptWaitsIn(BlockingIntQueue.class));
		p.tap(p.row(stages, 0));
		p.until(GameUpdateLoop.class);
		// With no shot the resumed board holds: the bottom row stays pinned and nothing joins.
		p.frames(160);
		assertEquals(score, world.getScore(1));
		assertEquals(saved.length, balls.size());
		for (int i = 0; i < saved.length; i++) {
			Component ball = (Component) balls.get(i);
			// Layers must match exactly; positions may drift by up to 5 units.
			assertEquals(saved[i][0], ball.getLayer(), 0f);
			assertEquals(saved[i][1], ball.x, 5f);
			assertEquals(saved[i][2], ball.y, 5f);
		}
	}

	/** A marathon's game over saves its best score, which the marathon row then shows. */
	@Test
	public void aMarathonGameOverSavesTheBestScoreShownOnItsRow() throws IOException {
		GameScreen game = marathon();
		GameBoard world = Game.gameData.levelInput.board;
		// Shots under balls of their colour score; then shots piled in the middle reach the launcher.
		for (int i = 0; i < 60 && game.levelRunner.outcome == null; i++) {
			p.until(() -> world.isPreviewEnabled() || game.levelRunner.outcome != null);
			// Until something scores, each shot is aimed under a pair of the dealt colour; after
			// that, shots go to the middle (field x 160) so they pile up.
			if (world.getScore(1) == 0) {
				shoot(world);
			} else {
				p.tap(p.strip(160));
				p.frames(60);
			}
		}
		assertEquals(Outcome.FAIL, game.levelRunner.outcome);
		int score = world.getScore(1);
		assertTrue(score > 0);
		// The status menu button shows up some frames after the outcome, so it is awaited before
		// the tap.
		until(game.status.menuButton);
		p.tap(game.status.menuButton);
		p.until(TitleScreen.class);
		// Waits until the marathon service holds this score as its best, after returning to the
		// title.
		p.until(() -> ServiceLocator.get(MarathonScreen.class).bestScore == score);
	}

	/** Taps the bottom strip under the lowest pair of the colour dealt next. */
	private void shoot(GameBoard world) {
		// The dealt value is compared with each ball's layer, so layer stands for a ball's colour.
		int dealt = world.getPlayerMode();
		Component low = null;
		for (Object o : world.getBodies()) {
			Component ball = (Component) o;
			// Keeps the ball of that colour with the smallest y.
			if (ball.getLayer() == dealt && (low == null || ball.y < low.y)) {
				low = ball;
			}
		}
		assertTrue("no ball of the dealt colour", low != null);
		float x = low.x;
		for (Object o : world.getBodies()) {
			Component ball = (Component) o;
			// A level's pairs touch (28 apart): under a side by side pair, aim between the two.
			if (ball != low && ball.getLayer() == dealt && Math.abs(ball.y - low.y) < 10 && Math.abs(ball.x - low.x) < 35) {
				// For example, balls at x 100 and 128 at the same height make the shot go to x
				// 114.
				x = (ball.x + low.x) / 2;
			}
		}
		p.tap(p.strip(x));
		// 150 frames let the shot land and any join finish before the next aim.
		p.frames(150);
	}

	/** Shoots each dealt ball under a pair of its colour until the level is won and its result flushed. */
	private void win(GameBoard world) {
		// At most 20 shots, stopping once "Win!" is logged.
		for (int i = 0; i < 20 && !p.log().contains("Win!"); i++) {
			p.until(world::isPreviewEnabled);
			shoot(world);
		}
		// The records are checked only after "Flush scores", so the save has happened by then.
		p.until("Flush scores");
	}

	/** Waits for the level's new pass to begin (its signals cleared), as a player's next tap comes later. */
	private void newPass(GameScreen game) {
		// Both conditions are needed: the frame signal is cleared and the script thread is blocked
		// in Signal again.
		p.until(() -> !game.frameSignal.isSignaled() && p.scriptWaitsIn(Signal.class));
	}

	private void until(TextButton button) {
		// shown compares with equals, so this waits until this exact button is drawn.
		p.until(() -> p.shown(TextButton.class).contains(button));
	}

	/** Shots under the pair of their colour collapse it for points and win; the result is saved. */
	@Test
	public void shotsOfTheRightColourWinTheLevelAndNextPlaysTheNextOne() {
		GameScreen game = play(0);
		GameBoard world = Game.gameData.levelInput.board;
		win(world);
		assertTrue(world.getScore(1) > 0);
		// A first win logs the record going from 0 to the board's score, and logs the stars too.
		assertTrue(p.log().contains("Level 1: record updated 0 -> " + world.getScore(1)));
		assertTrue(p.log().contains("Level 1: stars updated 0 -> "));
		assertTrue(app().getFileStreamPath("records.data").length() > 0);
		assertTrue(app().getFileStreamPath("ls-1-1.properties").length() > 0);
		assertTrue(app().getFileStreamPath("ls-list.txt").length() > 0);
		// The score panel (a box of its size at the top middle of the field, which fills the view
		// up from its bottom) turns to the level's statistics at a tap.
		ScreenLayout l = Game.screenLayout;
		p.tap((l.viewport.x + l.viewport.width / 2) * l.pixelScale,
				Gdx.graphics.getHeight() - (l.viewport.height - game.resultPanel.getHeight() / 2) * l.pixelScale);
		// The tap at the panel's middle toggles it.
		assertTrue(game.resultPanel.isToggled());
		until(game.status.nextButton);
		p.tap(game.status.nextButton);
		// After Next, textBuilder holds "1-2" and the score is back at 0 for the new level.
		p.until(() -> game.textBuilder.toString().equals("1-2") && world.getScore(1) == 0);
	}

	/** Shots piled at the wall reach down to the launcher and fail the level; Skip plays the next one. */
	@Test
	public void aPileDownToTheLauncherFailsTheLevelAndSkipPlaysTheNextOne() {
		GameScreen game = failLevel2();
		// A failed level logs no record update.
		assertFalse(p.log().contains("Level 2: record updated"));
		until(game.status.skipButton);
		p.tap(game.status.skipButton);
		// Skip moves on to level 1-3 without a win.
		p.until(() -> game.textBuilder.toString().equals("1-3"));
	}

	/** Plays level 1-2 and piles shots at the left wall until it fails. */
	private GameScreen failLevel2() {
		GameScreen game = play(1);
		GameBoard world = Game.gameData.levelInput.board;
		// Level 1-2 deals its two colours by turns, so a column of shots at the left wall joins no three.
		for (int i = 0; i < 12 && game.levelRunner.outcome == null; i++) {
			p.until(() -> world.isPreviewEnabled() || game.levelRunner.outcome != null);
			// Every shot goes to field x 20, by the left wall: at most 12 shots, with 120 frames
			// each.
			p.tap(p.strip(20));
			p.frames(120);
		}
		assertEquals(Outcome.FAIL, game.levelRunner.outcome);
		return game;
	}

	/** Menu on a level's result overlay (drawn after the meter) leads back to the level list. */
	@Test
	public void menuOnALevelsResultLeadsToTheLevelList() {
		GameScreen game = failLevel2();
		until(game.status.menuButton);
		p.tap(game.status.menuButton);
		p.until(StageHeader.class);
	}

	/** After a win Replay plays the level again; the record shows in the level list after a restart. */
	@Test
	public void replayPlaysAgainAndTheRecordShowsAfterARestart() {
		GameScreen game = play(0);
		GameBoard world = Game.gameData.levelInput.board;
		int shots = world.getShotsLeft();
		win(world);
		int score = world.getScore(1);
		until(game.status.replayButton);
		p.tap(game.status.replayButton);
		// Replay is awaited by the shot count returning to its start and the score returning to 0.
		p.until(() -> world.getShotsLeft() == shots && world.getScore(1) == 0);
		newPass(game);
		// Closes the program; stages() then starts a new one that reads the saved records.
		p.close();
		ScrollableList levels = levels(stages(), 2);
		// Row 4 is level 1, the one that was won.
		assertEquals(score, ((LevelRecord) levels.getItem(4)).getScore());
	}

	/** The spinning meter takes the pull off free balls, spending the no-bonus goal. */
	@Test
	public void theMeterTurnsGravityOffForFreeBalls() {
		GameScreen game = play(0);
		GameBoard world = Game.gameData.levelInput.board;
		// The level is idle before the meter is used.
		assertTrue(game.levelRunner.idle);
		// A ball in flight, then the meter: the free ball loses its pull for 5 s.
		p.tap(p.strip(20));
		// The ball just shot is the last body, and it is still in flight when the meter is tapped.
		BoardBody ball = (BoardBody) world.getBodies().get(world.getBodies().size() - 1);
		p.tap(game.scoreMeter);
		assertFalse(game.levelRunner.idle);
		// The free ball's gravity scale drops to 0.
		assertEquals(0, ball.trackBody.gravityScale, 0);
		// The spinning meter's sweep shader is centred on the meter (in pixels from the bottom left).
		float[] sun = new float[2];
		// This shader keeps only the sunCenter uniform and turns its y into a top-left pixel y, so
		// it can be compared with where().
		ResourceBase shader = new ResourceBase("", "") {
			@Override
			public void setUniform(String name, float x, float y) {
				if (name.equals("sunCenter")) {
					sun[0] = x;
					sun[1] = Gdx.graphics.getHeight() - y;
				}
			}
		};
		HudRenderer probe = new LoopRenderer(p.activity.game) {
			@Override
			public void pushShader(ResourceBase ignored) {
				// Every shader pushed during the draw is swapped for the one that captures
				// sunCenter.
				super.pushShader(shader);
			}
		};
		probe.begin();
		p.top().draw(probe);
		float[] r = p.where(game.scoreMeter);
		// The captured centre must lie strictly inside the meter's on-screen rectangle.
		assertTrue(sun[0] > r[0] && sun[0] < r[0] + r[2] && sun[1] > r[1] && sun[1] < r[1] + r[3]);
	}

	/** The win that passes a stage shows the unlock banner; a tap on it leads to the stage list. */
	@Test
	public void passingAStageShowsTheUnlockBannerThatLeadsToTheStageList() throws IOException {
		// Levels 2 and 3 are already scored with a star, so winning level 1 is the win that passes
		// stage 1.
		records(0, 0, 10, 1, 10, 1);
		GameScreen game = play(0);
		win(Game.gameData.levelInput.board);
		until(game.status.nextButton);
		// The banner is tapped as soon as the Next button shows, rather than Next.
		p.tap(game.unlockBanner);
		p.until(TitleScreen.class);
		ScrollableList stages = p.shown(ScrollableList.class).get(0);
		// The final stage row is awaited until it opens, since the stage list may be drawn before
		// its states change.
		p.until(() -> state(stages, 1) == null);
	}

	/** Next after a win of the pack's last level leads to the follow-up screen. */
	@Test
	public void nextAfterTheLastLevelLeadsToTheFollowUpScreen() throws IOException {
		// Eight records, all scored with a star.
		records(10, 1, 10, 1, 10, 1, 10, 1, 10, 1, 10, 1, 10, 1, 10, 1);
		// Row 1 is the Final stage; level 3 (0-based) is the one played.
		GameScreen game = play(1, 3);
		win(Game.gameData.levelInput.board);
		until(game.status.nextButton);
		p.tap(game.status.nextButton);
		p.until(FollowUpScreen.class);
	}
}
