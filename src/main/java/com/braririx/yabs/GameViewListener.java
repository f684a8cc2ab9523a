package com.braririx.yabs;

/**
* Forwards game events to a {@link PlayfieldView}, mostly as new effects.
*/
class GameViewListener implements GameEventListener {
	/**
	* The view that receives the events.
	*/
	final PlayfieldView view;

	/**
	* Stores the view that will receive the requested effects.
	* @param view The view each request goes to.
	*/
	GameViewListener(PlayfieldView view) {
		this.view = view;
	}

	@Override
	public void onEnd() {
		this.view.finished = true;
	}

	@Override
	public void onHit(float x, float y, int power) {
		// A shockwave needs power of 1 or less and a position other than the origin; other calls
		// trip the assertion when assertions are on and are otherwise ignored.
		if (power <= 1 && (x != 0.0f || y != 0.0f)) {
			this.view.addShockwave(x, y);
		} else {
			assert false;
		}
	}

	@Override
	public void onShot(int index, float value) {
		this.view.lastEventTime = this.view.player.getDisplayTime();
	}

	@Override
	public void onStart() {
		this.view.active = true;
	}

	@Override
	public void onScore(int index, float x, float y, int value) {
		// In a nonzero mode, scores for another index always show red whatever their sign; a value
		// of 0 for the own index shows nothing.
		if (this.view.mode != 0 && this.view.mode != index) {
			this.view.addPopup(value, x, y, Game.red);
		} else if (value > 0) {
			this.view.addPopup(value, x, y, Game.gold);
		} else if (value < 0) {
			this.view.addPopup(value, x, y, Game.red);
		}
	}

	/**
	* Adds a hit flash when the 0x8000 flag is set. Otherwise, adds a fade effect
	* in the color picked from the flags, inverted when the 0x4000 flag is set.
	* @param index The index used to pick the tint.
	* @param x The horizontal screen position of the effect in pixels.
	* @param y The vertical screen position of the effect in pixels.
	* @param flags The flags used to determine which effect to create.
	*/
	@Override
	public void onBlockHit(int index, float x, float y, int flags) {
		if ((flags & 0x8000) != 0) {
			HitFlash flash = (HitFlash) this.view.effectPool.obtain(HitFlash.class);
			flash.show(x, y);
		} else {
			boolean inverted = (flags & 0x4000) != 0;
			// The hue occupies bits 8 to 11, giving multiples of 256 from 0 to 3840; 1024 takes
			// the track tint when the mode is nonzero.
			int hue = flags & 0xf00;
			Color color = this.view.mode != 0 && hue == 1024 ? this.view.trackRenderer.pickTint(index,
				this.view.mode) : ColorPalette.defaultPalette.colorFor(hue);
			FadeEffect fade = (FadeEffect) this.view.effectPool.obtain(FadeEffect.class);
			fade.setup(x, y, color, inverted);
		}
		// Set in both branches, so any block hit updates this time.
		this.view.lastHitTime = this.view.player.getDisplayTime();
	}
}
