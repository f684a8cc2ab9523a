/*
 * Filters the contacts the physics simulation reports and stores the accepted ones in
 * simulation.events, whose backing array sets the 540 limit. Each accepted contact fills the next
 * entry from that pool.
 */
package com.braririx.yabs;

/**
 * Contacts are dropped once the pool of 540 is full or when the reported point lies outside [0,
 * width) x [0, height).
 */
class ContactRecorder implements ContactHandler {

    final PhysicsSimulation simulation;

    ContactRecorder(PhysicsSimulation simulation) {
        this.simulation = simulation;
    }

    /**
     * The stored point is the midpoint of the two positions, not the reported x and y. For example,
     * 100 and 140 give 120.
     */
    private void recordContact(PhysicsBody a, PhysicsBody b, Vector2 velA, Vector2 velB) {
        // Every field is written below, so nothing depends on what the obtained entry held before.
        ContactInfo c = (ContactInfo) simulation.events.obtain();
        c.bodyA = a;
        c.bodyB = b;
        Vector2 posA = a.getPosition();
        Vector2 posB = b.getPosition();
        c.pointX = (posA.x + posB.x) / 2.0f;
        c.pointY = (posA.y + posB.y) / 2.0f;
        c.velocityA.set(velA);
        c.velocityB.set(velB);
    }

    @Override
    public void onContact(PhysicsBody a, PhysicsBody b, float x, float y, Vector2 velA, Vector2 velB) {
        // Checked before obtain, so obtain is never called on a full pool.
        if (simulation.events.size == ((ContactInfo[]) simulation.events.elements).length) {
            return;
        }
        // x equal to width is rejected, while x equal to 0 is kept.
        if (x < 0 || x >= simulation.width || y < 0 || y >= simulation.height) {
            return;
        }
        recordContact(a, b, velA, velB);
    }
}
