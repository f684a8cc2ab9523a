/*
 * Reports the simulation's width and height live, so setSize changes show through without
 * rebuilding this view.
 */
package com.braririx.yabs;

class ViewportSize implements Viewport {

    final PhysicsSimulation simulation;

    ViewportSize(PhysicsSimulation simulation) {
        this.simulation = simulation;
    }

    @Override
    public float getWidth() {
        return simulation.width;
    }

    @Override
    public float getHeight() {
        return simulation.height;
    }
}
