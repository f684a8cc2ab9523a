/*
 * Keeps one flag that fireClick flips before calling the parent, so a click listener already sees
 * the new state; setToggled changes it without firing anything.
 */
package com.braririx.yabs;

/**
 * A ClickableWidget with an on/off state that each click flips before the listener runs.
 */
public abstract class ToggleWidget extends ClickableWidget {
	private boolean toggled;

	public boolean isToggled() {
		return toggled;
	}

	public void setToggled(boolean toggled) {
		this.toggled = toggled;
	}

	@Override
	protected void fireClick() {
		toggled = !toggled;
		super.fireClick();
	}

	/**
	 * Processes touch only; subclasses draw the state.
	 */
	@Override
	public void draw(HudRenderer hudRenderer) {
		handleInput(hudRenderer);
	}
}
