package com.braririx.yabs;

/**
 * Physics body whose user data is redirected into its ActionState, because the body's own userData
 * field holds that ActionState.
 */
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
    public void configure(final float a, final float n, final float n2, final float a2, final float n3, final float angularDamping, final float linearDamping, final float a3, final float n4, final float n5) {
        super.configure(a, n, n2, a2, n3, angularDamping, linearDamping, a3, n4, n5);
    }
    
    @Override
    public void setUserData(final Object userData) {
        ActionState.stateOf(this).userData = userData;
    }
}
