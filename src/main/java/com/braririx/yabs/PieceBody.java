/*
 * Dynamic physics body for a game piece whose fixture is one of three octagons, picked by kind 1
 * to 3. The shapes are static and built lazily on first use, so all instances share them. setPiece
 * swaps the fixture only when the kind changes or no fixture exists, then zeroes motion and places
 * the body. destroy disposes all three shared shapes and nulls them, so the next setPiece rebuilds
 * them. The constructor and destroy expect the scheduler thread.
 */
package com.braririx.yabs;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/** Dynamic body for a game piece, using one of three shared shapes. */
public class PieceBody extends PhysicsEntity {
    private static PolygonShape smallShape;
    private static PolygonShape mediumShape;
    private static PolygonShape largeShape;

    /**
     * Holds 1 to 3 after setPiece, which compares against it to decide whether the fixture must be
     * rebuilt.
     */
    public int kind;
    private Fixture fixture;

    public PieceBody(PhysicsWorld world) {
        super(world, BodyType.DynamicBody);

        if(!assertionsDisabled) {
            if(!GlobalServices.isOnSchedulerThread())
                throw new AssertionError();
        }
        scale = 0.3F;
    }

    /**
     * Builds an octagon from a box whose half sizes are scaled by 0.01, with each corner cut 0.03
     * in along both axes, listing vertices counter-clockwise from the bottom right. For 26 by 20,
     * the half sizes are 0.13 and 0.10, and the cut points lie at 0.10 and 0.07.
     */
    private static PolygonShape createShape(float width, float height) {
        float halfWidth = (width / 2.0F) * 0.01F;
        float halfHeight = (height / 2.0F) * 0.01F;
        float radiusWidth = halfWidth - 0.03F;
        float radiusHeight = halfHeight - 0.03F;
        PolygonShape shape = new PolygonShape();
        //@formatter:off
        shape.set(new Vector2[] {
            new Vector2(radiusWidth, -halfHeight),
            new Vector2(halfWidth, -radiusHeight),
            new Vector2(halfWidth, radiusHeight),
            new Vector2(radiusWidth, halfHeight),
            new Vector2(-radiusWidth, halfHeight),
            new Vector2(-halfWidth, radiusHeight),
            new Vector2(-halfWidth, -radiusHeight),
            new Vector2(-radiusWidth, -halfHeight)
        });
        //@formatter:on
        return shape;
    }

    public void setPiece(float x, float y, int kind) {
        // Rebuild only when no fixture exists or the kind differs; otherwise the current fixture
        // is reused.
        if(this.fixture == null || kind != this.kind) {
            if(this.fixture != null) {
                this.body.destroyFixture(this.fixture);
                this.fixture = null;
            }
            switch(kind) {
            case 1: // '\001'
                this.fixture = this.world.attachShape(this.body, smallShape == null ? (smallShape = createShape(26F, 20F)) : smallShape, 5.0F);
                break;

            case 2: // '\002'
                this.fixture = this.world.attachShape(this.body, mediumShape == null ? (mediumShape = createShape(26F, 22.5F)) : mediumShape, 5.0F);
                break;

            case 3: // '\003'
                this.fixture = this.world.attachShape(this.body, largeShape == null ? (largeShape = createShape(26F, 26F)) : largeShape, 5.0F);
                break;

            // An unknown kind fails the assertion when assertions are on; otherwise the old
            // fixture is already gone and fixture stays null.
            default:
                if(!assertionsDisabled)
                    throw new AssertionError();
                break;
            }
        }
        // Motion is cleared before moving, so a reused body starts still at the new position.
        this.setAngle(0.0F);
        this.setAngularVelocity(0.0F);
        this.setVelocity(0.0F, 0.0F);
        this.moveTo(x, y);
        // Stored after the switch, so the next call compares against the kind actually built.
        this.kind = kind;
        this.grab();
    }

    @Override
    void create() {
        super.create();
        this.setDamping(0.2F);
    }

    @Override
    void destroy() {
        if(!assertionsDisabled) {
            if(!GlobalServices.isOnSchedulerThread())
                throw new AssertionError();
        }
        // The shapes are freed here rather than per instance because they are shared; nulling them
        // makes createShape run again on the next setPiece.
        if(smallShape != null) {
            smallShape.dispose();
            smallShape = null;
        }
        if(mediumShape != null) {
            mediumShape.dispose();
            mediumShape = null;
        }
        if(largeShape != null) {
            largeShape.dispose();
            largeShape = null;
        }
        this.fixture = null;
        super.destroy();
    }

    /**
     * True when assertions are disabled for this class, which skips the thread and kind checks.
     */
    static final boolean assertionsDisabled = !PieceBody.class.desiredAssertionStatus();

}
