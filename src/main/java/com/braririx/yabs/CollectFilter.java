/*
 * Traversal condition for queryNeighbors: tests each piece with the simulation's current filter
 * field and appends passing pieces to its hits list.
 */
package com.braririx.yabs;

class CollectFilter implements Condition {

    final PhysicsSimulation simulation;

    CollectFilter(PhysicsSimulation simulation) {
        this.simulation = simulation;
    }

    @Override
    public boolean test(PhysicsBody piece) {
        if (simulation.filter.test(piece)) {
            simulation.hits.add((TrackBody) piece);
            return true;
        }
        return false;
    }
}
