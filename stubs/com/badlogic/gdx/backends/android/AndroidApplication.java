// Stands in for the engine's Android backend: an Activity that sets the engine services (Gdx), shows
// a plain View whose touches and keys go to the engine input, and runs the application listener from
// a frame loop tied to onResume/onPause/onDestroy. Tests set manualFrames before the activity is
// created and run frames themselves with step(delta).
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.badlogic.gdx.Application.ApplicationType;
import com.braririx.yabs.Assets;
import com.braririx.yabs.InputDispatcher;
import com.braririx.yabs.LaunchConfig;
import com.braririx.yabs.ApplicationListener;
import com.braririx.yabs.Gdx;
import com.braririx.yabs.Graphics;
import com.braririx.yabs.Preferences;

public class AndroidApplication extends Activity implements Gdx.App {
    /** When set before the activity is created, no frame thread runs: frames run only through step. */
    public static boolean manualFrames;

    /** The surface the game is shown on. */
    public static final class Surface {
        private final View view;

        Surface(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }

    public Surface surface;
    private FrameLoop loop;
    private boolean threaded;
    private volatile int logLevel = 2;

    /** Sets the engine services, shows the view and readies the frame loop for the listener. */
    public void initialize(ApplicationListener listener, LaunchConfig config) {
        final Graphics graphics = new Graphics();
        final InputDispatcher input = new InputDispatcher();
        Gdx.set(this, graphics, input, new Assets(getAssets(), getExternalFilesDir(null)));

        // A plain View that only receives touches and keys, whereas the library's backend shows a
        // GLSurfaceView and draws the game with OpenGL. Nothing is drawn here.
        final View view = new View(this);
        view.setOnTouchListener(input);
        view.setOnKeyListener(input);
        view.setFocusableInTouchMode(true);
        setContentView(view);
        view.requestFocus();
        surface = new Surface(view);

        // With manualFrames no thread ever runs the listener, whereas the library always renders
        // on its GL thread.
        threaded = !manualFrames;
        loop = new FrameLoop(listener, graphics, input, new FrameLoop.Size() {
            @Override
            public int width() {
                return view.getWidth();
            }

            @Override
            public int height() {
                return view.getHeight();
            }
        });
    }

    /** Runs one frame of delta seconds on the calling thread (with manualFrames). */
    public void step(float delta) {
        loop.frame(delta);
    }

    /** Log level: 0 nothing, 1 errors, 2 errors and information. */
    public void setLogLevel(int level) {
        logLevel = level;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loop != null) {
            loop.resume(threaded);
        }
    }

    @Override
    protected void onPause() {
        if (loop != null) {
            loop.pause(threaded);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (loop != null) {
            loop.dispose(threaded);
        }
        super.onDestroy();
    }

    @Override
    public void postRunnable(Runnable task) {
        loop.post(task);
    }

    @Override
    public Preferences getPreferences(String name) {
        return new Preferences(getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public InputDispatcher getInput() {
        return Gdx.input;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    /** Finishes the activity (on the main thread); Android then pauses and disposes the game. */
    @Override
    public void exit() {
        new Handler(Looper.getMainLooper()).post(this::finish);
    }

    @Override
    public void info(String tag, String message) {
        if (logLevel >= 2) {
            Log.i(tag, message);
        }
    }

    @Override
    public void info(String tag, String message, Exception exception) {
        if (logLevel >= 2) {
            Log.i(tag, message, exception);
        }
    }

    @Override
    public void error(String tag, String message) {
        if (logLevel >= 1) {
            Log.e(tag, message);
        }
    }

    @Override
    public void error(String tag, String message, Exception exception) {
        if (logLevel >= 1) {
            Log.e(tag, message, exception);
        }
    }
}
