/*
 * Skip button of the result overlay, offered instead of Next after a failed level.
 */
package com.braririx.yabs;

class SkipAction implements ClickListener {
	
	final ResultOverlay resultOverlay;
	
	SkipAction(ResultOverlay resultOverlay) {
		this.resultOverlay = resultOverlay;
		return;
		}
	
	@Override
	public void onClick() {
		resultOverlay.game.advanceLevel();
		return;
		}
	
	}
