/*
 * Replay button of the result overlay; a click signals the game screen's frameSignal.
 */
package com.braririx.yabs;

class ReplayAction implements ClickListener {
	
	final ResultOverlay resultOverlay;
	
	ReplayAction(ResultOverlay resultOverlay) {
		this.resultOverlay = resultOverlay;
		return;
		}
	
	@Override
	public void onClick() {
		resultOverlay.game.frameSignal.signal();
		return;
		}
	
	}
