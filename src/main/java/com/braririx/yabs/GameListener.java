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
    public abstract void onReset(GameBoard gameworld);

    /**
     * In BonusRules the float argument is used as the frame delta.
     */
    public abstract void onUpdate(GameBoard gameworld, float f);

    public abstract void onBodySpawned(GameBoard gameworld, Component component);

    public abstract void onContactBegin(GameBoard gameworld, Component component, Component component1);

    public abstract void onJointCreated(GameBoard gameworld, Snapshot joint);

    /**
     * The list may be a reused buffer recycled next step; copy anything needed later.
     */
    public abstract void onContacts(GameBoard gameworld, List list);

    public abstract boolean canTouch(GameBoard gameworld, int i, float f, float f1);

    public abstract boolean onRelease(GameBoard gameworld, Component component, float f);

    public abstract float getSpawnInterval();

    public abstract boolean canDrag(GameBoard gameworld, Component component);

    public abstract boolean canRelease(GameBoard gameworld, Component component, float f);

    public abstract void onBodyDestroyed(GameBoard gameworld, Component component);

    public abstract void onBodyRemoved(GameBoard gameworld, Component component);
}
