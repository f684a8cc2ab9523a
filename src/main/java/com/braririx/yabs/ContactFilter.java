package com.braririx.yabs;

/**
 * Delegates to whichever selector the world stored just before the query.
 */
class ContactFilter
        implements
        Condition
{
    final GameBoard world;
    
    ContactFilter(GameBoard world) {
        this.world = world;
    }
    
    @Override
    public boolean test(PhysicsBody body)
    {
        final JointTask task = (JointTask) body.getUserData();
        assert !task.removed;
        return world.contactSelector.matches(task);
    }
}
