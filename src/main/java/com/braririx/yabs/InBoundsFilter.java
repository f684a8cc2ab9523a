/*
 * Accepts a body only while its circle still touches the simulation area, widened by the body's
 * radius on every side. Example: width 320, radius 10 lets x from -10 to 330 pass.
 */
package com.braririx.yabs;

class InBoundsFilter implements Condition {

    final PhysicsSimulation simulation;

    InBoundsFilter(PhysicsSimulation simulation) {
        this.simulation = simulation;
    }

    @Override
    public boolean test(PhysicsBody p) {
        Vector2 pos = p.getPosition();
        float radius = p.getRadius();
        if (pos.x < -radius)
            return false;
        if (pos.x > simulation.width + radius)
            return false;
        if (pos.y > simulation.height + radius)
            return false;
        if (pos.y < -radius)
            return false;
        return true;
    }
}
