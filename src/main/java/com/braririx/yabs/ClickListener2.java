package com.braririx.yabs;

/**
 * Deferred click. It fires the listener, then plays the sound if enabled.
 */
class ClickListener2 implements Task {
	final ClickableWidget widget;

	ClickListener2(ClickableWidget widget) {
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
