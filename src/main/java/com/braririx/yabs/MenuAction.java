package com.braririx.yabs;

/**
 * Menu button of the result overlay; calls clearExit, as PauseMenuAction does.
 */
class MenuAction implements ClickListener {
	
	final ResultOverlay resultOverlay;
	
	MenuAction(ResultOverlay resultOverlay) {
		this.resultOverlay = resultOverlay;
		return;
		}
	
	@Override
	public void onClick() {
		resultOverlay.game.clearExit();
		return;
		}
	
	}
