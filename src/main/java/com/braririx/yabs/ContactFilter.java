/*
 * Accepts a physics body only when the board's contact selector matches the BoardBody held as its
 * user data.
 */
package com.braririx.yabs;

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
        final BoardBody task = (BoardBody) body.getUserData();
        assert !task.removed;
        return world.contactSelector.matches(task);
    }
}
