/*
 * Stores the stage list scroll offset in settings, where RefreshStagesTask reads it back.
 */
package com.braririx.yabs;

class SaveProgressTask implements Task {
	
	final MarathonScreen screen;
	
	SaveProgressTask(MarathonScreen screen) {
		this.screen = screen;
		}
	
	@Override
	public void run() {
		Game.settings.setStageScrolling(screen.stageList.getScrollOffset());
		}
	
	}
