package com.braririx.yabs;

/**
 * Wraps a sound buffer. Play calls are forwarded only while Game.settings reports sound on; the
 * rest always pass through.
 */
class GuardedSound implements Sound {
    final PlayResources owner;
    final Sound sound;

    GuardedSound(PlayResources owner, Sound sound) {
        this.owner = owner;
        this.sound = sound;
    }

    @Override
    public void a() {
        sound.a();
    }

    @Override
    public void play(float volume) {
        // The setting is read on every call, so toggling sound takes effect at once.
        if (Game.settings.isSound()) {
            sound.play(volume);
        }
    }

    @Override
    public void play() {
        if (Game.settings.isSound()) {
            sound.play();
        }
    }

    @Override
    public void stop() {
        sound.stop();
    }
}
