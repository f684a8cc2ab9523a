/*
 * Next button of the result overlay; a click calls advanceLevel on the game screen.
 */
package com.braririx.yabs;

class NextAction implements ClickListener {
	
	final ResultOverlay resultOverlay;
	
	NextAction(ResultOverlay resultOverlay) {
		this.resultOverlay = resultOverlay;
		return;
		}
	
	@Override
	public void onClick() {
		resultOverlay.game.advanceLevel();
		}
	
	}
