/*
 * Physics body whose getUserData and setUserData act on the payload of its attached ActionState
 * rather than on its own userData field, which holds that state. The payload is cleared whenever
 * the state gets new conditions or the body is removed from a BodyList, and configure only
 * forwards to the base class.
 */
package com.braririx.yabs;

public class TrackBody extends PhysicsBody
{
    @Override
    public Object getUserData() {
        return ActionState.stateOf(this).userData;
    }
    
    public TrackBody(final PhysicsWorld physicsWorld) {
        super(physicsWorld);
    }
    
    @Override
    public void configure(final float sizeScale, final float x, final float y, final float relativeMass, final float linearDamping, final float scale, final float velocityX, final float velocityY, final float angularVelocity, final float pull) {
        super.configure(sizeScale, x, y, relativeMass, linearDamping, scale, velocityX, velocityY, angularVelocity, pull);
    }
    
    @Override
    public void setUserData(final Object userData) {
        ActionState.stateOf(this).userData = userData;
    }
}
