/*
 * Pool factory that builds each new TrackBody on the simulation's shared PhysicsWorld; create()
 * delegates to newBall().
 */
package com.braririx.yabs;

class BallFactory implements Factory {

    final PhysicsSimulation simulation;

    BallFactory(PhysicsSimulation simulation) {
        this.simulation = simulation;
    }

    public TrackBody newBall() {
        return new TrackBody(simulation.physics);
    }

    @Override
    public Object create() {
        return newBall();
    }
}
