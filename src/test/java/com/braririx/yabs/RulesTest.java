/*
 * Plays small hand-built levels through GameController on a live board and checks the rules:
 * shooting, a group of three collapsing, scoring with stars and the life price, goals, and the two
 * ways to fail. setUp installs a new scheduler and a controller whose input sink keeps only
 * setActive, as the shown-won flag. Each test adds balls with ball(), then start() sets shots and
 * stars, attaches and resets the board, and run() steps it at 60 frames a second. tearDown resets
 * the global services so no test sees another's scheduler. The last test checks PathPlanner on its
 * own.
 */
package com.braririx.yabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules of one level, played through GameController on a real GameBoard. */
public class RulesTest {
    private GameController rules;
    private GameBoard world;
    private NamedGroup level;
    private final GameEventListener input = new GameEventAdapter();
    /**
     * Null until the sink's setActive is called. The tests read TRUE as shown won and FALSE as
     * shown lost.
     */
    private Boolean shownAsWon;

    @Before
    public void setUp() {
        // Must come before start(), which hands this scheduler to the board through
        // GlobalServices.getScheduler().
        GlobalServices.setScheduler(new ActionScheduler());
        level = new NamedGroup("test");
        // The first argument is null. The sink ignores every call but setActive.
        rules = new GameController(null, new InputSink() {
            public void setPosition(int x, int y) { }
            public void setFlags(boolean active, boolean aimMove, int dragFlags, int objectFlags) { }
            public void setLevel(int index) { }
            public void setActive(boolean active) { shownAsWon = active; }
            public void start() { }
            public void stop() { }
        });
    }

    @After
    public void tearDown() {
        GlobalServices.reset();
    }

    private void ball(char letter, float x, float y) {
        // Balls go into level.children, so every test adds them before start().
        level.children.add(new TextPoint(x, y, letter, 0));
    }

    /** Builds the level, worth 2 stars, and starts it. */
    private void start(int shots) {
        level.setShotCount(shots);
        rules.setLevel(level);
        rules.setLevelStars(2);
        // GameWorld is built only to take its board, which is then attached to the controller and
        // reset.
        world = new GameWorld(Viewport.DEFAULT_VIEWPORT).board;
        world.attach(rules, 480, GlobalServices.getScheduler());
        world.reset();
    }

    private Component at(float x) {
        // Returns the first body whose x is within 1 of the given x, or null when none is that
        // near.
        for (Object o : world.getBodies())
            if (Math.abs(((Component) o).x - x) < 1)
                return (Component) o;
        return null;
    }

    private void run(float seconds) {
        // Steps whole frames of 1/60 s: run(1/60f) is 1 frame, run(3) is 180 and run(4.5f) is 270.
        for (int i = 0; i < Math.round(seconds * 60); i++)
            world.step(1 / 60f, input);
    }

    @Test
    public void shotSpendsAShotAndTakesTheDealtColour() {
        ball('A', 60, 300);
        ball('B', 260, 300);
        start(3);
        run(1 / 60f);
        // After one frame the board has dealt a colour, which must be the layer of one of the two
        // balls.
        int dealt = world.getPlayerMode();
        assertTrue(dealt == at(60).getLayer() || dealt == at(260).getLayer());

        // Straight up from the bottom strip, as BodyStateListener sends a tap.
        world.onEvent(1, 160, 20, 0, 0);
        run(1 / 60f);

        // One shot is spent (3 to 2) and one body is added (2 balls to 3). The new body sits at x
        // 160, where it was fired, and carries the dealt colour.
        assertEquals(2, world.getShotsLeft());
        assertEquals(3, world.getBodies().size());
        Component shot = at(160);
        assertEquals(dealt, shot.getLayer());
        assertEquals(0, shot.getKind());
    }

    @Test
    public void groupOfThreeCollapsesThenWinPaysUnusedShotsAndGoalsGiveStars() {
        LetterSettings letters = level.getLetters();
        letters.setValue('A', 5);
        letters.setWeight('A', -1);
        level.setLifePrice(7);
        Visitable[] goals = level.getTiles();
        // The final score is 64 (30 + 20 + 2 x 7), so the goal at 64 is met and the one at 65 is
        // just missed. The third goal, a BlankCondition, is asserted as met.
        goals[0] = new ScoreThreshold(64);
        goals[1] = new ScoreThreshold(65);
        goals[2] = new BlankCondition();
        ball('A', 100, 300);
        ball('A', 128, 300);
        ball('A', 156, 300);
        ball('B', 280, 300);
        start(2);

        // The first ball's timer runs out: its joined group of three collapses at 5 x 2 stars each,
        // and the one colour left wins the level.
        at(100).countdown = 0.01f;
        // A timer of 0.01 s runs out within one frame of about 0.0167 s.
        run(1 / 60f);
        // Only the B ball is left.
        assertEquals(1, world.getBodies().size());
        assertEquals(30, world.getScore(1));
        assertEquals(Outcome.SUCCESS, rules.outcome);

        // The last ball pays its 10 x 2 stars, each of the two unused shots pays the life price 7.
        run(3);
        // Winning uses up both remaining shots as they are paid out.
        assertEquals(0, world.getShotsLeft());
        assertEquals(30 + 20 + 2 * 7, world.getScore(1));
        assertEquals(Boolean.TRUE, shownAsWon);
        assertTrue(rules.isGoalMet(goals[0]));
        assertFalse(rules.isGoalMet(goals[1]));
        assertTrue(rules.isGoalMet(goals[2]));
    }

    @Test
    public void twoBallsOfOneColourDoNotCollapse() {
        ball('A', 100, 300);
        ball('A', 128, 300);
        ball('B', 280, 300);
        start(2);
        // Same trigger as above, but a pair stays: nothing is removed, nothing is scored and there
        // is no outcome.
        at(100).countdown = 0.01f;
        run(1 / 60f);
        assertEquals(3, world.getBodies().size());
        assertEquals(0, world.getScore(1));
        assertNull(rules.outcome);
    }

    @Test
    public void noShotsAndNothingToMatchFailsAfterFiveSeconds() {
        ball('G', 60, 300);
        ball('A', 88, 300);
        ball('G', 200, 300);
        ball('B', 228, 300);
        // With no shots and no three of one colour, the level has not failed after 4.5 s but has
        // failed by 5.5 s.
        start(0);
        run(4.5f);
        assertNull(rules.outcome);
        run(1);
        assertEquals(Outcome.FAIL, rules.outcome);
    }

    @Test
    public void pileTooHighFailsTheLevel() {
        // Balls at y 30 fail the level within the first frame, and setActive(false) reaches the
        // sink.
        ball('A', 100, 30);
        ball('B', 200, 30);
        start(3);
        run(1 / 60f);
        assertEquals(Outcome.FAIL, rules.outcome);
        assertEquals(Boolean.FALSE, shownAsWon);
    }

    /** The turret's path planner: a paused ball's span inside a nearer ball's merges into it, and the upper bound keeps its source. */
    @Test
    public void aSpanMergedIntoAWiderOneKeepsTheWiderOnesSource() {
        Component near = new Component() { };
        near.set(100, 40);
        Component inside = new Component() { };
        // inside sits 4 to the right of near and 20 further along. Being paused, its span is taken
        // into near's.
        inside.set(104, 60);
        inside.setPaused(true);
        List<Component> blockers = new ArrayList<>();
        blockers.add(near);
        blockers.add(inside);
        List spans = new PathPlanner().plan(blockers, Collections.emptyList(), 20, new Bounds().withOffset(320), 160, 240);
        assertEquals(1, spans.size());
        // Compared by reference: the one span's source must be the very near object.
        assertTrue(((SegmentClipper) spans.get(0)).sourceShape.shape == near);
    }
}
