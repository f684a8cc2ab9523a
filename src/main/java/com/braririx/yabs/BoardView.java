/*
 * Exposes the state that drawing and input code read from the game world. GameBoard implements it,
 * returning its live pools from the list getters and reading its timers and counters directly.
 */
package com.braririx.yabs;

import java.util.List;

/** Read-only view of the game world's state. */
public interface BoardView {
    /**
     * GameBoard returns null until a velocity has been set, and returns null again after clear.
     */
    public abstract Vector2 getPendingVelocity();
	
	/**
	 * The argument is passed through unchanged as an int key.
	 */
	public abstract int getScore(int owner);
	
	/**
	 * True while a turn is in progress; GameBoard clears it when a turn ends or is aborted.
	 */
	public abstract boolean isReady();
	
    public abstract Viewport getViewport();
	
    public abstract float getGroundLevel();
	
    public abstract float getDisplayTime();
	
    /**
     * A value of 0 or less means the turn has no time limit.
     */
    public abstract float getTotalTime();
	
    public abstract float getRemainingTime();
	
    public abstract float getTimeLeft();
	
    public abstract int getPointCount();
	
    public abstract int getShotsLeft();
	
    /**
     * -1 means unlimited.
     */
    public abstract int getTurnLimit();
	
    public abstract boolean isPreviewEnabled();
	
    public abstract int getPlayerMode();
	
    public abstract boolean isDebugDraw();
	
    /**
     * Raw lists; callers must cast each element.
     */
    public abstract List getBodies();
	
    /**
     * Elements are untyped; callers cast them to the contact type they expect.
     */
    public abstract List getContacts();
	
    public abstract List getTouches();
	
    public abstract List getPointers();
	
    public abstract List getJoints();
}
