package com.braririx.yabs;

/**
 * Gives each pooled particle slot a new body bound to the simulation's physics world.
 */
class ParticleFactory2 implements Factory {

    final PhysicsSimulation simulation;

    ParticleFactory2(PhysicsSimulation simulation) {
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
