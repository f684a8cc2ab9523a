/*
 * Re-applies stage row states and ignores the returned first open level.
 */
package com.braririx.yabs;

class RefreshTask implements Task {
	
	final MarathonScreen screen;
	
	RefreshTask(MarathonScreen screen) {
		this.screen = screen;
		return;
		}
	
	@Override
	public void run() {
		screen.refreshStageStates();
		return;
		}
	
	}
