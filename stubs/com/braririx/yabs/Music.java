// Stands in for the engine's music: keeps volume, looping and playing; plays nothing.
package com.braririx.yabs;

public class Music implements FadeTarget, Disposable {
    private volatile float volume = 1f;
    private volatile boolean looping;
    private volatile boolean playing;

    /** Sets looping. */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Sets the volume. */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public void setLevel(float level) {
        setVolume(level);
    }

    @Override
    public boolean isActive() {
        return playing;
    }

    @Override
    public void activate() {
        // Only a flag is set and no sound plays, unlike libGDX music.
        playing = true;
    }

    @Override
    public void deactivate() {
        playing = false;
    }

    @Override
    public void hide() {
        playing = false;
    }

    @Override
    public void a() {
        playing = false;
    }
}
