package com.braririx.yabs;

import java.util.List;

/**
 * Game-specific behavior hooks implemented by a ruleset.
 */
public interface GameListener {
    public abstract float getCeiling();

    /**
     * WorldReset calls this after all world fields hold their reset values.
     */
    public abstract void onReset(GameWorld2 gameworld);

    /**
     * In BonusRules the float argument is used as the frame delta.
     */
    public abstract void onUpdate(GameWorld2 gameworld, float f);

    public abstract void onBodySpawned(GameWorld2 gameworld, Component component);

    public abstract void onContactBegin(GameWorld2 gameworld, Component component, Component component1);

    public abstract void onJointCreated(GameWorld2 gameworld, Snapshot joint);

    /**
     * The list may be a reused buffer recycled next step; copy anything needed later.
     */
    public abstract void onContacts(GameWorld2 gameworld, List list);

    public abstract boolean canTouch(GameWorld2 gameworld, int i, float f, float f1);

    public abstract boolean onRelease(GameWorld2 gameworld, Component component, float f);

    public abstract float getSpawnInterval();

    public abstract boolean canDrag(GameWorld2 gameworld, Component component);

    public abstract boolean canRelease(GameWorld2 gameworld, Component component, float f);

    public abstract void onBodyDestroyed(GameWorld2 gameworld, Component component);

    public abstract void onBodyRemoved(GameWorld2 gameworld, Component component);
}
