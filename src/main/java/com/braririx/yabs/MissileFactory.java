/*
 * Pool factory that builds each new PlayerInput on the simulation's shared PhysicsWorld; create()
 * delegates to newMissile().
 */
package com.braririx.yabs;

class MissileFactory implements Factory {

    final PhysicsSimulation simulation;

    MissileFactory(PhysicsSimulation simulation) {
        this.simulation = simulation;
    }

    public PlayerInput newMissile() {
        return new PlayerInput(simulation.physics);
    }

    @Override
    public Object create() {
        return newMissile();
    }
}
