package com.braririx.yabs;

/** No-op implementation of {@link InputListener}. */
public class InputAdapter implements InputListener {
    /**
     * Every callback is empty; subclasses override only the events they need.
     */
    @Override
	public void onStart() {
    }

    @Override
	public void onTouchDown(float x, float y, int pointer) {
    }

    @Override
	public void onPointerMove(int pointer, float velocity) {
    }

    @Override
	public void onTouchUp(int pointer, float x, float y, int button) {
    }

    @Override
	public void onEnd() {
    }

    @Override
	public void onTouchDragged(int pointer, float x, float y, int button) {
    }
}
