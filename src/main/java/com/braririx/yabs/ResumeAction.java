/*
 * Resume button of the pause menu; a click calls resumeGame.
 */
package com.braririx.yabs;

class ResumeAction implements ClickListener {
	
	final PauseMenu pauseMenu;
	
	ResumeAction(PauseMenu pauseMenu) {
		this.pauseMenu = pauseMenu;
		return;
		}
	
	@Override
	public void onClick() {
		pauseMenu.game.resumeGame();
		return;
		}
	
	}
