package com.braririx.yabs;

import java.util.Iterator;
import java.util.List;

/**
 * Bridges collision events into an exported contact buffer, then forwards them to the active rules.
 */
class ContactSync implements FrameListener {
    final GameBoard world;

    /** Pool for reusing ContactInfo objects. */
    final ObjectPool pool;

    ContactSync(GameBoard world) {
        this.world = world;
        pool = new ObjectPool(540, ContactInfo.class);
    }

    @Override
    public void onFrame(List list) {
        // Copy this simulation step's contacts into the reusable buffer, then hand them to the active rules.
        if (!list.isEmpty()) {
            // Entries from the previous step are recycled here, so rules must not keep them after
            // onContacts returns.
            pool.clear();

            for (Iterator it = list.iterator(); it.hasNext();) {
                ContactInfo src = (ContactInfo) it.next();
                ContactInfo dst = (ContactInfo) pool.obtain();

                // Rules receive the game-side objects stored as body user data, not the physics
                // bodies.
                FlaggedVector targetA = (FlaggedVector) ((PhysicsBody) src.bodyA).getUserData();
                FlaggedVector targetB = (FlaggedVector) ((PhysicsBody) src.bodyB).getUserData();
                dst.bodyA = targetA;
                dst.bodyB = targetB;
                dst.pointX = src.pointX;
                dst.pointY = src.pointY;
                dst.velocityA.set(src.velocityA);
                dst.velocityB.set(src.velocityB);
            }

            world.rules.onContacts(world, pool);
        }
    }
}
