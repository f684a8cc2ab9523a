package com.braririx.yabs;

class LaunchStageTask implements Task {
	
	final MarathonScreen screen;
	final NamedGroup stage;
	
	LaunchStageTask(MarathonScreen screen, NamedGroup stage) {
		this.screen = screen;
		this.stage = stage;
		return;
		}
	
	@Override
	public void run() {
		// Starts the marathon group on the game screen under its entryName.
		screen.game.startLevel(stage, stage.entryName, 1);
		return;
		}
	
	}
