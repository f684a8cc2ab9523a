/*
 * A Factory for pooled particles: create returns newParticle, which builds a PieceBody on the
 * simulation's physics field as read at call time.
 */
package com.braririx.yabs;

/**
 * Gives each pooled particle slot a new body bound to the simulation's physics world.
 */
class PieceBodyFactory implements Factory {

    final PhysicsSimulation simulation;

    PieceBodyFactory(PhysicsSimulation simulation) {
        this.simulation = simulation;
    }

    public PieceBody newParticle() {
        return new PieceBody(simulation.physics);
    }

    @Override
    public Object create() {
        return newParticle();
    }
}
