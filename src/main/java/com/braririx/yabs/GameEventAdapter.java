/*
 * Lets an object stand in wherever a GameEventListener is needed while ignoring all six events.
 * None of the methods reads its arguments or keeps any state.
 */
package com.braririx.yabs;

/** No-op implementation of {@link GameEventListener}. */
public class GameEventAdapter implements GameEventListener {
    /**
     * Every callback is empty; subclasses override only the events they need.
     */
    @Override
	public void onStart() {
    }

    @Override
	public void onHit(float x, float y, int score) {
    }

    @Override
	public void onShot(int player, float x) {
    }

    @Override
	public void onScore(int player, float x, float y, int score) {
    }

    @Override
	public void onEnd() {
    }

    @Override
	public void onBlockHit(int player, float x, float y, int flags) {
    }
}
