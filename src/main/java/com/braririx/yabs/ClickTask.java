/*
 * Runs a widget's click as a Task. The listener fires first, so a listener that throws also skips
 * the sound.
 */
package com.braririx.yabs;

/**
 * Deferred click. It fires the listener, then plays the sound if enabled.
 */
class ClickTask implements Task {
	final ClickableWidget widget;

	ClickTask(ClickableWidget widget) {
		this.widget = widget;
	}

	@Override
	public void run() {
		widget.fireClick();
		if (widget.playSound) {
			Game.gameData.clickSound.play(0.5f);
		}
	}
}
