/*
 * Only pointers 0 and 1 count. Pointer 0 owns the touching, panning and last-position state, and
 * pointer 1 matters only while zooming. Each touch runs down, drags, up: drags and ups that come
 * without a touchDown of pointer 0 are not handled.
 */
package com.braririx.yabs;

/**
 * Turns the engine's raw touch events (pixels, origin top-left) into gestures for a
 * TouchGestureListener. A touch that stays within the tap square is a tap when it ends; once it
 * leaves the square it is a pan, reported move by move, and its release is a fling with the
 * finger's last speed. A second finger turns the touch into a zoom.
 */
public class TouchGestureDetector implements InputProcessor {
	/**
	 * Half the side of the square, in pixels, that a tap may wander in.
	 */
	private static final int TAP_SQUARE = 20;
	/**
	 * A finger held still this long before release flings nothing.
	 */
	private static final long FLING_STOP_NANOS = 100_000_000L;

	private final TouchGestureListener listener;

	private boolean touching;
	private boolean panning;
	private boolean zooming;
	private int downX, downY;
	private int lastX, lastY;
	private long lastTime;
	private float velocityX, velocityY;
	private int secondX, secondY;
	private float initialDistance;

	public TouchGestureDetector(TouchGestureListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer) {
		if (pointer > 1) {
			return false;
		}
		if (pointer == 1) {
			// A second finger while the first is down starts a zoom and ends any tap or pan.
			if (!touching) {
				return false;
			}
			zooming = true;
			panning = false;
			secondX = x;
			secondY = y;
			// The zoom baseline is measured from the first finger's last reported position, which
			// after a pan is not its down point.
			initialDistance = MathUtil.distance(lastX, lastY, secondX, secondY);
			return true;
		}
		touching = true;
		panning = false;
		zooming = false;
		downX = lastX = x;
		downY = lastY = y;
		lastTime = System.nanoTime();
		velocityX = velocityY = 0f;
		return listener.onTouchDown(x, y, pointer);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (!touching || pointer > 1) {
			return false;
		}
		if (zooming) {
			if (pointer == 0) {
				lastX = x;
				lastY = y;
			} else {
				secondX = x;
				secondY = y;
			}
			// Both distances go with every move; fingers 100 pixels apart at the start and 150 now
			// give onZoom(100, 150).
			return listener.onZoom(initialDistance, MathUtil.distance(lastX, lastY, secondX, secondY));
		}
		if (pointer != 0) {
			return false;
		}
		// Inside the square no pan starts: a move to downX + 20 still counts as a tap, downX + 21
		// starts the pan. Once panning begins, the square no longer applies.
		if (!panning && Math.abs(x - downX) <= TAP_SQUARE && Math.abs(y - downY) <= TAP_SQUARE) {
			return false;
		}
		panning = true;
		// lastX and lastY still hold the down point on the first pan move, so that move reports
		// the whole distance of 21 or more pixels at once.
		int deltaX = x - lastX;
		int deltaY = y - lastY;
		long now = System.nanoTime();
		float seconds = (now - lastTime) / 1e9f;
		// Two events with the same nanoTime give zero seconds; the velocity then stays as it was
		// instead of dividing by zero.
		if (seconds > 0f) {
			// Smoothed over the last moves, in pixels per second.
			velocityX = (velocityX + deltaX / seconds) / 2f;
			velocityY = (velocityY + deltaY / seconds) / 2f;
		}
		lastX = x;
		lastY = y;
		lastTime = now;
		return onPan(x, y, deltaX, deltaY);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer) {
		if (!touching || pointer > 1) {
			return false;
		}
		if (zooming) {
			// The zoom ends with the first finger lifted; the touch is over.
			touching = false;
			zooming = false;
			return true;
		}
		if (pointer != 0) {
			return false;
		}
		touching = false;
		if (panning) {
			panning = false;
			// onFling is still called, with zero velocity, when the last move was more than 100 ms
			// ago.
			if (System.nanoTime() - lastTime > FLING_STOP_NANOS) {
				velocityX = velocityY = 0f;
			}
			return listener.onFling(velocityX, velocityY);
		}
		// Both callbacks run even when onTouchUp handles the release; the result is true if either
		// of them used it.
		boolean handled = listener.onTouchUp(x, y, pointer);
		return listener.onTap(x, y) || handled;
	}

	/**
	 * Called for each move of a pan with the move in pixels.
	 */
	public boolean onPan(int x, int y, int deltaX, int deltaY) {
		return listener.onPan(x, y, deltaX, deltaY);
	}
}
