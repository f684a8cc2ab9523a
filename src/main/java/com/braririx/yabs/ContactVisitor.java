package com.braririx.yabs;

/**
 * Reports each visited body's component to the rules as touching the target.
 */
class ContactVisitor implements Condition {
    final GameBoard world;

    /**
     * Must be set before visiting; it is passed as the second component.
     */
    Component target;

    ContactVisitor(GameBoard world) {
        this.world = world;
    }

    @Override
    public boolean test(PhysicsBody other) {
        Component contact = (Component) other.getUserData();
        // Bodies without a Component as user data are skipped.
        if(contact != null)
            world.rules.onContactBegin(world, contact, this.target);
        return true;
    }
}
