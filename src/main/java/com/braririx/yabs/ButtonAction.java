/*
 * Forwards each click to its ButtonContent's activate method; WrappedButton installs one as its
 * click listener.
 */
package com.braririx.yabs;

class ButtonAction implements ClickListener {
	final WrappedButton owner;
	final ButtonContent content;

	ButtonAction(WrappedButton owner, ButtonContent content) {
		this.owner = owner;
		this.content = content;
	}

	@Override
	public void onClick() {
		content.activate();
	}
}
