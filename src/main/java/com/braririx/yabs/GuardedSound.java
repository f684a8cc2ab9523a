package com.braririx.yabs;

/**
 * Wraps a sound buffer. Play calls are forwarded only while Game.settings reports sound on; the
 * rest always pass through.
 */
class GuardedSound implements adk {
    final PlayResources owner;
    final adk sound;

    GuardedSound(PlayResources owner, adk sound) {
        this.owner = owner;
        this.sound = sound;
    }

    @Override
    public void a() {
        sound.a();
    }

    @Override
    public void a(float volume) {
        // The setting is read on every call, so toggling sound takes effect at once.
        if (Game.settings.isSound()) {
            sound.a(volume);
        }
    }

    @Override
    public void b() {
        if (Game.settings.isSound()) {
            sound.b();
        }
    }

    @Override
    public void c() {
        sound.c();
    }
}
