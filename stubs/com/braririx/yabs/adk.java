// Stands in for the engine's sound: the game's wrappers and the silent sounds of Gdx.audio implement it.
package com.braririx.yabs;

public interface adk extends Disposable {
    /** Plays at the volume. */
    void a(float volume);

    /** Plays. */
    void b();

    /** Stops. */
    void c();

    default void play() {
        b();
    }

    default void play(float volume) {
        a(volume);
    }
}
