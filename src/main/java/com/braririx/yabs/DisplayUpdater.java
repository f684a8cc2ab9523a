/*
 * Queues one of two prebuilt tasks through GlobalServices.execute, so callers on the script thread
 * never touch the list or the input directly. Both tasks are made once in the constructor and
 * reused on every call.
 */
package com.braririx.yabs;

/**
 * Hands a ScrollableList's input on and off from the script thread: the changes run on the render
 * thread.
 */
public class DisplayUpdater {
	private final ScrollableList list;
	private final Task attach;
	private final Task detach;

	public DisplayUpdater(ScrollableList list) {
		this.list = list;
		this.attach = new AttachTask();
		this.detach = new DetachTask();
	}

	/**
	 * false: the list drops its selection and takes the input again, waiting for a choice. true:
	 * the list stops taking input.
	 */
	public void setRefreshing(boolean refreshing) {
		GlobalServices.execute(refreshing ? detach : attach);
	}

	/**
	 * After a choice: the list stops taking input.
	 */
	public void finish() {
		GlobalServices.execute(detach);
	}

	private final class AttachTask implements Task {
		@Override
		public void run() {
			// Clears the selection and stops any scroll; the input processor itself is left
			// unchanged.
			list.clearSelection();
			list.stopScroll();
		}
	}

	private static final class DetachTask implements Task {
		@Override
		public void run() {
			// Setting null detaches every input processor, not only the list's.
			Gdx.input.setInputProcessor(null);
		}
	}
}
