/*
 * Hooks that a ruleset supplies to GameBoard; BonusRules implements them. WorldReset calls onReset
 * last, ContactSync passes each step's copied contacts to onContacts, and ContactVisitor reports
 * touching pairs through onContactBegin. The can methods return permission checks, while the on
 * methods react to events already under way.
 */
package com.braririx.yabs;

import java.util.List;

/**
 * Game-specific behavior hooks implemented by a ruleset.
 */
public interface GameListener {
    public abstract float getCeiling();

    public abstract void onReset(GameBoard world);

    public abstract void onUpdate(GameBoard world, float delta);

    public abstract void onBodySpawned(GameBoard world, Component component);

    public abstract void onContactBegin(GameBoard world, Component a, Component b);

    public abstract void onJointCreated(GameBoard world, TimedJoint joint);

    /**
     * contacts holds ContactInfo entries whose bodies are the game-side user data, not the physics
     * bodies.
     */
    public abstract void onContacts(GameBoard world, List contacts);

    public abstract boolean canTouch(GameBoard world, int playerId, float x, float y);

    public abstract boolean onRelease(GameBoard world, Component component, float offset);

    public abstract float getSpawnInterval();

    public abstract boolean canDrag(GameBoard world, Component component);

    public abstract boolean canRelease(GameBoard world, Component component, float distance);

    public abstract void onBodyDestroyed(GameBoard world, Component component);

    public abstract void onBodyRemoved(GameBoard world, Component component);
}
