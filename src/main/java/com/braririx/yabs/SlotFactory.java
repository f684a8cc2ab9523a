/*
 * Builds fresh ShotSlot objects for the AbstractTurret slot pool through the Factory create
 * method.
 */
package com.braririx.yabs;

class SlotFactory implements Factory {
    final AbstractTurret owner;

    SlotFactory(AbstractTurret owner) {
        this.owner = owner;
    }

    public ShotSlot newSlot() {
        return new ShotSlot();
    }

    @Override
    public Object create() {
        return newSlot();
    }
}
