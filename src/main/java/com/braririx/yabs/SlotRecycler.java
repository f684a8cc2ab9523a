/*
 * Sink that unbinds each ShotSlot it receives, clearing its joint, times and finished flag; any
 * other object fails the cast.
 */
package com.braririx.yabs;

class SlotRecycler implements Sink {
    final AbstractTurret owner;

    SlotRecycler(AbstractTurret owner) {
        this.owner = owner;
    }

    public void reset(ShotSlot slot) {
        slot.bind(null, 0f);
    }

    @Override
    public void accept(Object obj) {
        reset((ShotSlot) obj);
    }
}
