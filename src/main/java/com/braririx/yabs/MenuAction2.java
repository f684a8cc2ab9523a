package com.braririx.yabs;

/**
 * Pause menu's Menu button when no task runs; calls clearExit.
 */
class MenuAction2 implements ClickListener {
	
	final PauseMenu pauseMenu;
	
	MenuAction2(PauseMenu pauseMenu) {
		this.pauseMenu = pauseMenu;
		return;
		}
	
	@Override
	public void onClick() {
		pauseMenu.game.clearExit();
		return;
		}
	
	}
