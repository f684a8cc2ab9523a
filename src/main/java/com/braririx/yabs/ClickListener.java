/*
 * A single callback with no arguments, so a listener must hold whatever state it needs itself, as
 * FollowUpScreen's listeners do through their enclosing screen.
 */
package com.braririx.yabs;

/**
 * Receives a widget's click. ClickableWidget calls it from the renderer callback after a release.
 */
public interface ClickListener {
	void onClick();
}
