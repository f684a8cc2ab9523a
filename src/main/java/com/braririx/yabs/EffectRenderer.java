/*
 * Sink that draws each received TimedEffect into the HudRenderer last passed to setContext, so the
 * context must be set first.
 */
package com.braririx.yabs;

public class EffectRenderer implements Sink {

	private HudRenderer drawContext;

	public void setContext(HudRenderer drawContext) {
		this.drawContext = drawContext;
	}

	public void drawEffect(TimedEffect eff) {
		eff.draw(drawContext);
	}

	@Override
	public void accept(Object value) {
		drawEffect((TimedEffect)value);
	}
}
