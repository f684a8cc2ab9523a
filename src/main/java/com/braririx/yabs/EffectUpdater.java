package com.braririx.yabs;

/**
 * Filter that advances each effect by the stored delta and passes on its isRunning result.
 */
public class EffectUpdater implements Filter {

	private float delta;

	public void setDelta(float delta) {
		this.delta = delta;
	}

	public boolean updateEffect(TimedEffect eff) {
		eff.update(delta);
		return eff.isRunning();
	}

	@Override
	public boolean matches(Object value) {
		return updateEffect((TimedEffect)value);
	}
}
