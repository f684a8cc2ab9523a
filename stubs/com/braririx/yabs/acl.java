// Stands in for the engine's static service holder: the backend fills it before the game is created.
package com.braririx.yabs;

public final class acl {
    /** The application. */
    public static App a;
    /** Graphics: screen size, frame time, frame rate. */
    public static acm b;
    /** Audio. */
    public static Audio c;
    /** Input. */
    public static InputDispatcher d;
    /** Files. */
    public static Assets e;
    /** GL. */
    public static aft f;

    private acl() {
    }

    /** Sets the services, under the engine's short names and the names the game also uses. */
    public static void set(App app, acm graphics, InputDispatcher input, Assets files) {
        a = app;
        b = graphics;
        c = new Audio();
        d = input;
        e = files;
        f = new aft();
        Engine.logger = app;
        Engine.display = graphics;
        Engine.input = input;
        Platform.graphics = graphics;
        Platform.externalStorage = files;
        AppHost.instance = app;
        InputDispatcher.instance = input;
        Assets.files = files;
        ScreenMetrics.instance = graphics;
    }

    /** The application as the game calls it. */
    public interface App {
        /** Runs the task on the render thread before the next frame. */
        void a(Runnable task);

        /** The preferences of that name. */
        acu a(String name);

        /** The input. */
        InputDispatcher a();

        /** The kind of application. */
        ApplicationType b();

        /** Ends the application. */
        void c();

        void exit();

        void info(String tag, String message);

        void info(String tag, String message, Exception exception);

        void error(String tag, String message);

        void error(String tag, String message, Exception exception);
    }

    /** Audio that plays nothing: sounds and music keep the state the game sets. */
    public static final class Audio {
        /** A new sound from the file. */
        public adk a(ResourceFile file) {
            return new SilentSound();
        }

        /** New music from the file. */
        public adj b(ResourceFile file) {
            return new adj();
        }
    }

    static final class SilentSound implements adk {
        @Override
        public void a() {
        }

        @Override
        public void a(float volume) {
        }

        @Override
        public void b() {
        }

        @Override
        public void c() {
        }
    }
}
