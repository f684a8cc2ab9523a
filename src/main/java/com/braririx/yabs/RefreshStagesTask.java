/*
 * Re-applies row states, scrolls to the first open level, then moves to the saved offset if it is
 * further.
 */
package com.braririx.yabs;

class RefreshStagesTask implements Task {
	
	final MarathonScreen screen;
	
	RefreshStagesTask(MarathonScreen screen) {
		this.screen = screen;
		return;
		}
	
	@Override
	public void run() {
		int firstAvailable = screen.refreshStageStates();
		float initScroll = screen.stageList.scrollToItem(firstAvailable);
		float savedScroll = Game.settings.getStageScrolling();
		// Keeps the larger offset; an initial 120 and a saved 300 give 300, while a saved 50
		// leaves 120.
		if (savedScroll > initScroll) {
			screen.stageList.scrollTo(savedScroll);
			}
		return;
		}
	
	}
