/*
 * Lets a WrappedButton take both its size and its click action from one object, such as a screen
 * panel.
 */
package com.braririx.yabs;

/**
 * Content of a WrappedButton: its size is the button's size, and a click activates it.
 */
public interface ButtonContent extends Viewport {
	void activate();
}
