/*
 * Copies a best score loaded by MarathonScreen into its bestScore field when the task runs.
 */
package com.braririx.yabs;

class SetBestTask implements Task {
	
	final MarathonScreen screen;
	final int value;
	
	SetBestTask(MarathonScreen screen, int value) {
		this.screen = screen;
		this.value = value;
		}
	
	@Override
	public void run() {
		screen.bestScore = value;
		}
	
	}
