/*
 * Per-update rule for each entity: a centre within its radius of x = 0 gets force (-10, 0), one
 * within its radius of x = width gets (10, 0), and one within its radius of y = 0 gets (0, -10).
 */
package com.braririx.yabs;

class BoundaryPush implements BodyVisitor {

    final PhysicsSimulation simulation;
    final float margin;

    BoundaryPush(PhysicsSimulation simulation) {
        this.simulation = simulation;
        margin = 10;
    }

    @Override
    public void visit(TrackBody body) {
        Vector2 pos = body.getPosition();
        float radius = body.getRadius();
        if (pos.x < radius) {
            body.applyForce(-margin, 0);
        } else if (pos.x > simulation.width - radius) {
            body.applyForce(margin, 0);
        }
        if (pos.y < radius) {
            body.applyForce(0, -margin);
        }
    }
}
