/*
 * Holds process-wide state and helpers: the settings, screen layout and loaded resources as static
 * fields, a set of fixed RGBA colors, and four logging methods. Each logging method sends the
 * message with the tag YABS through Gdx.app when one exists, and otherwise prints it to the
 * console with a "YABS: " prefix. Startup must call initialize and then store the returned
 * PlayResources in gameData, because other classes read Game.gameData in their constructors and
 * field initializers.
 */
package com.braririx.yabs;

public class Game {
    /**
     * Assigned only by initialize; null until that runs.
     */
    public static Adjustable settings;
    public static ScreenLayout screenLayout;
    /**
     * initialize stores only the settings. The caller must assign the returned PlayResources here
     * before anything reads gameData.
     */
    public static PlayResources gameData;

    /**
     * A separate String instance equal to "res.", visible only within the package.
     */
    static final String resourcePrefix = new String(new char[]{'r', 'e', 's', '.'});

    public static final Color yellow = new Color(1.0f, 1.0f, 0.0f, 1.0f);
    public static final Color gray = new Color(0.5f, 0.5f, 0.5f, 1.0f);
    public static final Color darkGray = new Color(0.35f, 0.35f, 0.35f, 1.0f);
    public static final Color magenta = new Color(1.0f, 0.0f, 1.0f, 1.0f);
    /**
     * Holds the same object as Color.TINT, because assigning a reference does not copy it.
     */
    public static final Color defaultTint = Color.TINT;
    public static final Color orange = new Color(1.0f, 0.8f, 0.0f, 1.0f);
    public static final Color crimson = new Color(0.6f, 0.0f, 0.2f, 1.0f);
    public static final Color redTranslucent = new Color(1.0f, 0.0f, 0.0f, 0.5f);
    public static final Color greenTranslucent = new Color(0.0f, 1.0f, 0.0f, 0.5f);
    public static final Color whiteTranslucent = new Color(1.0f, 1.0f, 1.0f, 0.5f);
    public static final Color blackTranslucent = new Color(0.0f, 0.0f, 0.0f, 0.5f);
    public static final Color lightGray = new Color(0.7f, 0.7f, 0.7f, 1.0f);
    /**
     * Built from Color.NEUTRAL with its alpha set to 0.5 by ColorUtil.withAlpha.
     */
    public static final Color translucentMagenta = ColorUtil.withAlpha(Color.NEUTRAL, 0.5f);
    public static final Color green = new Color(0.0f, 0.7f, 0.3f, 1.0f);
    public static final Color greenHalf = new Color(0.0f, 0.7f, 0.3f, 0.5f);
    public static final Color gold = new Color(1.0f, 0.8f, 0.1f, 1.0f);
    public static final Color red = new Color(0.87f, 0.22f, 0.13f, 1.0f);
    public static final Color blue = new Color(0.0f, 0.4f, 0.8f, 1.0f);
    public static final Color nearBlack = new Color(0.1f, 0.1f, 0.1f, 1.0f);
    public static final Color brown = new Color(0.50980395f, 0.27450982f, 0.0f, 1.0f);
    public static final Color purple = new Color(0.4392157f, 0.1882353f, 0.627451f, 1.0f);
    public static final Color silver = new Color(0.7f, 0.7f, 0.7f, 1.0f);
    public static final Color mint = new Color(0.0f, 0.9098039f, 0.45490196f, 1.0f);
    public static final Color skyBlue = new Color(0.38431373f, 0.6901961f, 1.0f, 1.0f);
    public static final Color lavender = new Color(0.6666667f, 0.64705884f, 0.92941177f, 1.0f);
    public static final Color teal = new Color(0.0f, 0.84313726f, 0.4862745f, 1.0f);

    /**
     * Each call replaces the settings and returns a new PlayResources without keeping it.
     */
    static PlayResources initialize(Adjustable newSettings) {
        settings = newSettings;
        return new PlayResources();
    }

    @SuppressWarnings("unused")
    public static void logInfo(String msg) {
        // Falls back to standard output when Gdx.app is null, so logging works before an
        // application exists.
        if(Gdx.app != null) {
            Gdx.app.info("YABS", msg);
        } else {
            System.out.println("YABS: " + msg);
        }
    }

    @SuppressWarnings("unused")
    public static void logInfoWithError(String msg, Exception exception) {
        if(Gdx.app != null) {
            Gdx.app.info("YABS", msg, exception);
        } else {
            // With a null exception only the message is printed; otherwise the stack trace follows
            // it on System.out.
            if (exception != null) {
                System.out.println("YABS: " + msg);
                exception.printStackTrace(System.out);
            } else {
                System.out.println("YABS: " + msg);
            }
        }
    }

    @SuppressWarnings("unused")
    public static void logError(String msg) {
        if(Gdx.app != null) {
            Gdx.app.error("YABS", msg);
        } else {
            System.err.println("YABS: " + msg);
        }
    }

    @SuppressWarnings("unused")
    public static void logErrorWithException(String msg, Exception exception) {
        if(Gdx.app != null) {
            Gdx.app.error("YABS", msg, exception);
        } else {
            // With an exception, the message goes to System.err and printStackTrace() also writes
            // to System.err; with a null exception the message goes to System.out instead.
            if (exception != null) {
                System.err.println("YABS: " + msg);
                exception.printStackTrace();
            } else {
                System.out.println("YABS: " + msg);
            }
        }
    }
}
