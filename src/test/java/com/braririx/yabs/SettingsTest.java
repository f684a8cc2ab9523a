package com.braririx.yabs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.braririx.yabsthegame.BallsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The sound switch, set through the game's settings, is written to the preferences and read back
 * by the next start of the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Starts the activity and runs frames until the script thread shows its first screen. */
    private static ActivityController<BallsMain> start() throws InterruptedException {
        AndroidApplication.manualFrames = true;
        final ActivityController<BallsMain> app = Robolectric.buildActivity(BallsMain.class).setup();
        for (int i = 0; i < 1000 && app.get().game.renderTasks.b == 0; i++) {
            app.get().step(1 / 60f);
            Thread.sleep(5);
        }
        return app;
    }

    @Test
    public void soundSwitchSurvivesRestart() throws InterruptedException {
        ActivityController<BallsMain> app = start();
        assertTrue(Game.screenHost.isSound());
        Game.screenHost.setSound(false);
        // The setting is saved on the render thread, by the next frame.
        app.get().step(1 / 60f);
        app.pause().stop().destroy();

        app = start();
        assertFalse(Game.screenHost.isSound());
        app.pause().stop().destroy();
    }
}
