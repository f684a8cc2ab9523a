/*
 * A ScrollableList of levels that turns a chosen level into a job for its LevelController by
 * storing the level index in the owner and queuing code 61 on the owner's state machine. Items
 * arrive as Object and are cast to LevelRecord; a reset logs the index and then clears that
 * record.
 */
package com.braririx.yabs;

class LevelScrollList extends ScrollableList {

	final LevelController owner;

	LevelScrollList(LevelController owner, float width, float height, float itemHeight, float stride, int flags,
			Renderable renderFrame) {
		super(width, height, itemHeight,
				stride,
				flags,
				renderFrame);
		this.owner = owner;
	}

	protected void resetRecord(LevelRecord level) {
		Game.logInfo("Reset record for level " + level.getLevelIndex());
		level.clear();
	}

	/**
	 * A null level selects nothing but is still reported as handled.
	 */
	protected boolean onSelection(LevelRecord selection, LevelRecord level) {
		if (level != null) {
			// Set before the code is queued, so the job loop reads this level when it takes 61.
			owner.selectedLevel = level.getLevelIndex();
			owner.stateMachine.put(61);
		}
		return true;
	}

	@Override
	protected boolean isSelectionAllowed(Object selection, Object level) {
		// Both arguments are cast, so an item that is not a LevelRecord throws ClassCastException
		// here.
		return onSelection((LevelRecord)selection, (LevelRecord)level);
	}

	protected void onItemReset(Object level) {
		resetRecord((LevelRecord)level);
	}
}
