// Stands in for the engine's sound: the game's wrappers and the silent sounds of Gdx.audio implement it.
package com.braririx.yabs;

/**
 * play returns nothing here, while libGDX's Sound.play returns the id of the sound instance.
 */
public interface Sound extends Disposable {
    /** Plays at the volume. */
    void play(float volume);

    /** Plays. */
    void play();

    /** Stops. */
    void stop();
}
