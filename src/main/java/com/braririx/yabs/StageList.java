/*
 * Turns list selection changes into MarathonScreen events: a stage row stores its index in
 * pendingStage and puts 61, and the marathon row puts 63.
 */
package com.braririx.yabs;

class StageList extends ScrollableList {
	
	final MarathonScreen screen;
	
	StageList(MarathonScreen screen, float width, float height, float itemHeight, float spacing, int flags, Renderable renderer) {
		super(width, height, itemHeight, spacing, flags, renderer);
		this.screen = screen;
		return;
		}
	
	protected void onStageEntered(StageEntry stageEntry) { }
	
	protected boolean onStageChanged(StageEntry oldStage, StageEntry newStage) {
		if (newStage != null && newStage.index >= 0) {
			// pendingStage is written before the signal, so the job reads the chosen index after
			// take.
			screen.pendingStage = newStage.index;
			screen.events.put(61);
			} else if (newStage == screen.marathonEntry) {
				screen.events.put(63);
				}
		// Every selection change is allowed.
		return true;
		}
	
	@Override
	protected boolean isSelectionAllowed(Object oldSelection, Object newSelection) {
		return onStageChanged((StageEntry) oldSelection, (StageEntry) newSelection);
		}
	
	@Override
	protected void onItemClicked(Object item) {
		onStageEntered((StageEntry) item);
		return;
		}

	}
