/*
 * Holds the PauseMenu it belongs to and reaches the game through that menu's game field at click
 * time, not at construction.
 */
package com.braririx.yabs;

/**
 * Pause menu's Menu button when no task runs; calls clearExit.
 */
class PauseMenuAction implements ClickListener {
	
	final PauseMenu pauseMenu;
	
	PauseMenuAction(PauseMenu pauseMenu) {
		this.pauseMenu = pauseMenu;
		return;
		}
	
	@Override
	public void onClick() {
		pauseMenu.game.clearExit();
		return;
		}
	
	}
