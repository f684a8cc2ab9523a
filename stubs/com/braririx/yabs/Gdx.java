// Stands in for the engine's static service holder: the backend fills it before the game is created.
package com.braririx.yabs;

import com.badlogic.gdx.Application.ApplicationType;

public final class Gdx {
    /** The application. */
    public static App app;
    /** Graphics: screen size, frame time, frame rate. */
    public static Graphics graphics;
    /** Audio. */
    public static Audio audio;
    /** Input. */
    public static InputDispatcher input;
    /** Files. */
    public static Assets files;
    /** GL. */
    public static GL20 gl;

    private Gdx() {
    }

    /** Sets the services. */
    public static void set(App app, Graphics graphics, InputDispatcher input, Assets files) {
        Gdx.app = app;
        Gdx.graphics = graphics;
        audio = new Audio();
        Gdx.input = input;
        Gdx.files = files;
        gl = new GL20();
    }

    /** The application as the game calls it. */
    public interface App {
        /** Runs the task on the render thread before the next frame. */
        void postRunnable(Runnable task);

        /** The preferences of that name. */
        Preferences getPreferences(String name);

        /** The input. */
        InputDispatcher getInput();

        /** The kind of application. */
        ApplicationType getType();

        /** Ends the application. */
        void exit();

        void info(String tag, String message);

        void info(String tag, String message, Exception exception);

        void error(String tag, String message);

        void error(String tag, String message, Exception exception);
    }

    /** Audio that plays nothing: sounds and music keep the state the game sets. */
    public static final class Audio {
        /** A new sound from the file. */
        public Sound newSound(ResourceFile file) {
            // Returns a sound that plays nothing, unlike libGDX, which decodes the file for
            // playback.
            return new SilentSound();
        }

        /** New music from the file. */
        public Music newMusic(ResourceFile file) {
            // The file is never opened here, whereas libGDX's newMusic streams it for playback.
            return new Music();
        }
    }

    static final class SilentSound implements Sound {
        @Override
        public void a() {
        }

        @Override
        public void play(float volume) {
        }

        @Override
        public void play() {
        }

        @Override
        public void stop() {
        }
    }
}
