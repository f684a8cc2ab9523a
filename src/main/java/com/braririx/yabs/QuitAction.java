package com.braririx.yabs;

class QuitAction implements ClickListener {
	
	final PauseMenu pauseMenu;
	
	QuitAction(PauseMenu pauseMenu) {
		this.pauseMenu = pauseMenu;
		return;
		}
	
	@Override
	public void onClick() {
		// Only reachable when currentTask is set. playerStats must be a GameBoard or the cast
		// throws.
		pauseMenu.game.currentTask.save((GameBoard) pauseMenu.game.playerStats);
		pauseMenu.game.clearExit();
		return;
		}
	
	}
