/*
 * Restart button of the pause menu; it resumes the game, then calls revertLastRun.
 */
package com.braririx.yabs;

class RestartAction implements ClickListener {
	
	final PauseMenu pauseMenu;
	
	RestartAction(PauseMenu pauseMenu) {
		this.pauseMenu = pauseMenu;
		return;
		}
	
	@Override
	public void onClick() {
		pauseMenu.game.resumeGame();
		pauseMenu.game.revertLastRun();
		return;
		}
	
	}
